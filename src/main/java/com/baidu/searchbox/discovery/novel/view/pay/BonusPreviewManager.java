/*
 * Drives a new-user bonus panel inside a caller-supplied RelativeLayout. The two-argument
 * constructor looks up the child views, show() makes the root visible, stores the bonus and reward
 * data and fills the views, and a click on the reclaim button starts the login screen. refresh()
 * also reports a show event, recolours the panel from the reader's current theme name and
 * subscribes to login results. Each view step skips views that were not found, and show() does
 * nothing without bonus data or a root view.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import app.novel.reader.NovelUtility;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;

import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.searchbox.novel.reader.widget.NovelReaderNewUserBonusView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.novel.tts.pay.NovelShelfUtil;
import app.novel.discovery.ui.login.LoginResult;
import app.novel.discovery.ui.EventReporter;
import app.novel.discovery.ui.NovelLog;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.delegate.TypedBridgeApi;
import app.promo.model.ChapterInfo;
import novel.shelf.util.NovelShelfUtils;

public class BonusPreviewManager implements View.OnClickListener{

    /**
     * Used by applyTheme to reach the ReaderManager instance.
     */
    public Context context;
    public RelativeLayout rootView;
    public LinearLayout bgLayout;
    public TextView subTitleView;
    public NovelContainerImageView imageView;
    public TextView descView;

    /**
     * findViews registers this manager as the button's click listener, so taps arrive in onClick.
     */
    public NovelReaderNewUserBonusView reclaimButton;
    public ChapterInfo.FreeTrialAd bonusData;
    /**
     * Its rewardType selects the login source when the button is clicked; while it is null, clicks
     * do nothing.
     */
    public ChapterStyle rewardInfo;

    /**
     * Leaves rootView null, so show, hide, findViews and applyTheme return early unless rootView
     * is assigned later and findViews is then called.
     */
    public BonusPreviewManager(Context context) {
        this.context = context;
    }

    public BonusPreviewManager(Context context, RelativeLayout rootVIew) {
        this(context);
        this.rootView = rootVIew;
        findViews();
    }

    public void show(ChapterInfo.FreeTrialAd bonusData, ChapterStyle rewardInfo) {
        if (bonusData == null || rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // bind must run before refresh because refresh reads the bonusData field that bind stores.
        bind(bonusData, rewardInfo);
        refresh();
    }

    /**
     * active hide view
     */
    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }


    /**
     * find UI view
     */
    public void findViews() {
        if (rootView == null) {
            return;
        }

        bgLayout = rootView.findViewById(R.id.novel_bonus_bg);
        subTitleView = rootView.findViewById(R.id.novel_new_user_bonus_sub_title);
        imageView = rootView.findViewById(R.id.novel_new_user_bonus_image);
        LinearLayout descAreaLayout = rootView.findViewById(R.id.novel_new_user_bonus_desc_area);
        descView = rootView.findViewById(R.id.novel_new_user_bonus_desc_text);
        reclaimButton = rootView.findViewById(R.id.novel_new_user_bonus_reclaim_btn);

        // The layout may lack the button, so the listener is attached only when it was found.
        if (reclaimButton != null) {
            reclaimButton.setOnClickListener(this);
        }
    }

    /**
     * bind ui and view
     */
    public void refresh() {
        // show() already checks for data, but refresh can also be called directly before bind.
        if (bonusData == null) {
            return;
        }

        // Report Stats
        EventReporter.reportNewUserTask("show", "gift_sevendays_reader", "");

        if (subTitleView != null) {
            subTitleView.setText(bonusData.title);
        }

        if (imageView != null) {
            imageView.setImageURI(bonusData.imgUrl);
        }

        if (descView != null) {
            descView.setText(bonusData.desc);
        }
        if (reclaimButton != null) {
            reclaimButton.setText(bonusData.buttonDoc);
        }

        applyTheme();
        // Each refresh subscribes this manager to LoginResult events through requestBus; the
        // handler only logs.
        registerLoginEvent3();
    }

    /**
     * 应用主题
     */
    public final void applyTheme() {
        if (rootView == null) {
            return;
        }

        Resources resources = rootView.getResources();
        if (resources == null) {
            return;
        }

        // 获取背景颜色
        String curTheme = (String) ReaderManager.getInstance(context).invokeScript("getReaderTheme", new Object[0]);
        int bgColor;
        if (curTheme.equalsIgnoreCase("defaultDark")) {
            bgColor = resources.getColor(R.color.novel_color_000000_day);
        } else if (curTheme.equalsIgnoreCase("simple")
                || curTheme.equalsIgnoreCase("gray")
                || curTheme.equalsIgnoreCase("parchment")
                || curTheme.equalsIgnoreCase("darkyellow")
                || curTheme.equalsIgnoreCase("eye_friendly")
                || curTheme.equalsIgnoreCase("memory")) {
            bgColor = ReaderManager.getInstance(context).getBookProgress();
        } else {
            bgColor = resources.getColor(R.color.novel_color_ffffff_day);
        }


        if (subTitleView != null) {
            subTitleView.setTextColor(resources.getColor(R.color.novel_bonus_title_color));
        }

        if (bgLayout != null) {
            bgLayout.setBackgroundColor(bgColor);
        }

        if (descView != null) {
            descView.setTextColor(resources.getColor(R.color.novel_bonus_desc_color));
        }
    }

    /**
     * Stores both arguments as given, including nulls; extraInfo is parsed only when it is
     * non-empty, and parse errors are printed, not thrown.
     */
    public void bind(ChapterInfo.FreeTrialAd bonusData, ChapterStyle rewardInfo) {
        this.bonusData = bonusData;
        this.rewardInfo = rewardInfo;

        if (rewardInfo != null) {
            String extInfo = rewardInfo.extraInfo;
            if (!TextUtils.isEmpty(extInfo)) {
                try {
                    // parses the extra info; the gid value itself is not used
                    JSONObject object = new JSONObject(extInfo);
                    object.optLong("gid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void registerLoginEvent3() {
        if (NovelRuntime.debugEnabled) {
            Log.d("BonusPreviewManager", "registerLoginEvent() called");
        }
        NovelShelfUtil.requestBus(this, LoginResult.class, new TypedBridgeApi() {
            @Override
            public void onEvent(Object event) {
                LoginResult loginResult = (LoginResult) event;
                NovelLog.logDebugWithTag("BonusPreviewManager", "onLoginEvent");
                if (loginResult != null) {
                    return;
                }
            }
        });
    }

    /**
     * A type of -1 selects the "novel_guest1dayfree" login source and any other type selects
     * "novel_mianfeidu"; NEW_TASK is required because the context passed in may not be an
     * Activity.
     */
    public static void launchLogin(Context context, int type, String batchId) {
        NovelShelfUtils.ensureUtilInit();
        Intent intent;
        boolean isTrial = (type == -1);
        intent = new Intent(context, ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", (isTrial ? "novel_guest1dayfree" : "novel_mianfeidu"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        NovelLog.logDebugWithTag("BonusPreviewManager", "onClicked() called. Not Login");
    }

    @Override
    public void onClick(View view) {
        // The click is tracked before the id check, so every click is recorded.
        ViewClickTracker.ClickTracker.trackClick(view);
        if (view.getId() == R.id.novel_new_user_bonus_reclaim_btn) {
            if (rewardInfo == null) {
                return;
            }

            // For example, a rewardType of "-1" parses to -1 and opens the login screen with the
            // guest source.
            launchLogin(view.getContext(), NovelUtility.parseIntSafely(rewardInfo.rewardType), "gift_sevendays_reader");
        }
    }
}
