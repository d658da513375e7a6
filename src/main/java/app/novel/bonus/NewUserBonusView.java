/*
 * Shows a new-user bonus popup image and handles its buttons. The close button requests a guest
 * coupon with `false` and finishes the hosting activity. The guest and free-read buttons launch
 * `ReaderLoginActivity`, each with its own login source. `pendingLogin` is set before that launch;
 * when the guide activity next resumes, the flag still being set makes the view send a
 * "fail_login_abort" stat and clear it. Attaching to a window subscribes to `LoginResult` events
 * on a bus keyed by this view, and detaching removes them through `release`.
 */
package app.novel.bonus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelNewUserBonusData;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.novel.tts.pay.NovelShelfUtil;
import app.novel.delegate.TypedBridgeApi;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.shelf.util.NovelShelfUtils;
import app.novel.discovery.ui.NovelLog;
import app.novel.discovery.ui.login.LoginResult;
import app.novel.newusertask.AddGuestCouponRequest;
import lib.stats.tracker.click.ClickTracker;

@SuppressLint("ViewConstructor")
public class NewUserBonusView extends FrameLayout implements View.OnClickListener, NovelFloatGuideActivity.LifecycleListener {

    public static final String TAG = NewUserBonusView.class.getSimpleName();
    public BdBaseImageView closeButton;
    public BdBaseImageView freeReadButton;
    public BdBaseImageView guestButton;
    /**
     * Set by `setData`; it picks the image and supplies the popup type for the abort stat in
     * `onActivityResumed`.
     */
    public NovelNewUserBonusData bonusData;
    /**
     * True from `startLogin` until the next `onActivityResumed` consumes it; nothing else in this
     * class clears it.
     */
    public boolean pendingLogin;
    public static long lastShowTime = -1L;

    public void setData(NovelNewUserBonusData data) {
        this.bonusData = data;
        NovelContainerImageView imageView = (NovelContainerImageView) this.findViewById(R.id.novel_new_user_bonus_image);
        // A gift-select offer shows its own image URL; otherwise the general bonus image is used.
        String url = data.isGiftSelect() ? data.getGiftSelectImageUrl() : data.getBonusImageUrl();
        imageView.setImageURI(url);
    }

    /**
     * A one-day adopted offer wins over gift select: with both flags true the result is
     * "1days_adopted_popup". With neither flag set, or with null data, it is "7days_gift_popup".
     */
    public static String getPopupType(NovelNewUserBonusData data) {
        boolean isGiftSelect = data != null && data.isGiftSelect();
        boolean isFree = data != null && data.isOneDayAdopted();
        return !isFree ? (isGiftSelect ? "gift_select_popup" : "7days_gift_popup") : "1days_adopted_popup";
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Because only this method clears the flag, the first resume after `startLogin` is
        // reported as an aborted login.
        if (this.pendingLogin) {
            this.getContext();
            NovelShelfUtils.ensureUtilInit();
            NovelShelfUtils.sendSimpleStat("835", "click", getPopupType(this.bonusData), "fail_login_abort");
            // Clearing here limits the report to one stat per login attempt.
            this.pendingLogin = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with `release` in `onDetachedFromWindow`, so the bus subscriptions live only
        // while the view is attached.
        this.registerLoginEvent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.release();
    }

    protected NewUserBonusView() {
        super(null);
    }

    /**
     * Views are matched by identity against the three button fields. The close path returns before
     * any login starts, and any other view is ignored.
     */
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Set by the branch that matched, so `startLogin` learns which button began the login.
        String loginSource = null;
        if (v == this.closeButton) {
            this.close();
            return;
        } else if (v == this.guestButton) {
            loginSource = "novel_guest1dayfree";
        } else {
            if (v != this.freeReadButton) {
                return;
            }

            loginSource = "novel_mianfeidu";
        }

        this.startLogin(loginSource);
    }

    public void registerLoginEvent() {
        if (NovelRuntime.debugEnabled) {
            Log.d(TAG, "registerLoginEvent() called");
        }

        // Keyed by this view so that `unregisterBus(this)` in `release` can remove the
        // subscription.
        NovelShelfUtil.requestBus(this, LoginResult.class, new TypedBridgeApi() {
            @Override
            public void onEvent(Object event) {
                LoginResult loginEvent = (LoginResult) event;

                NovelLog.logDebugWithTag(TAG, "onLoginEvent");
                // Any delivered event ends in a NullPointerException.
                if (loginEvent != null) {
                    throw null;
                }
            }
        });

        NovelShelfUtil.requestBus(this, LoginResult.class, new TypedBridgeApi() {
            @Override
            public void onEvent(Object event) {
                LoginResult loginEvent = (LoginResult) event;

                NovelLog.logDebugWithTag(TAG, "onLoginEvent");
                // Any delivered event ends in a NullPointerException.
                if (loginEvent != null) {
                    throw null;
                }
            }
        });
    }

    /**
     * Sends the coupon request with `false`, then finishes the host only when the view's context
     * is an `Activity`; with any other context the popup stays on screen.
     */
    public void close() {
        AddGuestCouponRequest request = new AddGuestCouponRequest(false);
        request.request();
        Context ctx = this.getContext();
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            activity.finish();
        }

    }

    public void startLogin(String source) {
        this.getContext();
        NovelShelfUtils.ensureUtilInit();
        // Set before the login screen starts, so the resume that follows its return can report an
        // abort.
        this.pendingLogin = true;
        Intent intent = new Intent(this.getContext(), ReaderLoginActivity.class);
        // The request code and the button-specific source travel to the login screen as extras.
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", source);
        // FLAG_ACTIVITY_NEW_TASK is required when starting from a
        // non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getContext().startActivity(intent);

        if (NovelRuntime.debugEnabled) {
            Log.d(TAG, "onClicked() called. Not Login");
        }

    }

    /**
     * Runs from `onDetachedFromWindow` and drops every bus subscription keyed by this view.
     */
    public void release() {
        if (NovelRuntime.debugEnabled) {
            Log.d(TAG, "release() called");
        }

        NovelShelfUtil.unregisterBus(this);
    }

}
