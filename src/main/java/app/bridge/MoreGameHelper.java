/*
 * Drives the more-games box entry: preloading box data and its icon, wiring a fixed entry image
 * and red-dot guide, and jumping to the box. jumpToBox may refresh data behind a loading dialog,
 * then launchMoreGame stores a ticket in the background, builds launch info, forces portrait,
 * jumps, reports the outcome to the JS core and restores landscape for a landscape host. The
 * layout id doubles as a view tag key recording an entry image's setup state.
 */
package app.bridge;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.minigame.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import lib.stats.tracker.click.ViewClickTracker;
import app.host.core.AppActivity2;
import app.activity.proxy.AppBrandApplication;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.util.DisplayUtil;
import app.host.core.log.EventLogger;
import app.host.core.json.JsonBuilder;
import app.host.jscore.JsCoreBridge;
import app.loader.ImageRequestBuilder;
import app.loader.LoadCallback;
import app.host.proxy.permission.ApiPermission;

public class MoreGameHelper {
    /**
     * Besides naming the dialog layout, this id is the tag key trySetupFixedView uses on the image
     * view; volatile makes a new value set on one thread visible to others.
     */
    public static volatile int layoutResId = R.layout.microapp_m_dialog_more_game;
    /**
     * Created once by setupFixedView and kept so later red-dot updates reach the same guide view.
     */
    public GuideView fixedView;
    /**
     * Held weakly so the helper does not keep a dismissed dialog or its activity alive; it is only
     * used to see whether a dialog from an earlier tap is still showing.
     */
    public WeakReference<Dialog> loadingDialog;

    @AnyThread
    public void preloadData() {
        // Read once, so both preload tasks work from the same box snapshot.
        DownloadBox downloadBoxModel = MoreGameDataManager.getInstance().getDownloadBox();
        ThreadUtils2.runOn(new PreloadBoxTask(this, downloadBoxModel), ThreadPools.getBackgroundScheduler(), true);
        ThreadUtils2.post(new IconPreloadTask(this, downloadBoxModel));
    }

    @UiThread
    public void jumpToBox(final String location) {
        // Repeated taps inside the debounce window are dropped without launching.
        if (MoreGameUtils.isDebounced()) {
            return;
        }
        // A refresh with a loading dialog happens only when a list is already loaded and no
        // request is in flight; an empty list or a pending request launches at once with the data
        // on hand.
        if (!MoreGameDataManager.getInstance().isRequesting() && !MoreGameDataManager.getInstance().getGameList().isEmpty()) {
            final AppActivity2 activity = AppbrandContext.getInst().getCurrentActivity();
            Dialog tmp = null;
            if (activity != null) {
                // A dialog still showing means an earlier tap is waiting on its request, so this
                // tap returns without a second request.
                if (loadingDialog == null || loadingDialog.get() == null || !loadingDialog.get().isShowing()) {
                    String loadingText = DisplayUtil.getString(R.string.microapp_g_more_game_loading);
                    tmp = MiniAppHostFacade.getInstance()
                            .createTextDialog(activity, loadingText);
                    // A null dialog is tolerated: the refresh and launch below still run, just
                    // without a dialog.
                    if (tmp != null) {
                        tmp.setCancelable(true);
                        // The back key can close the dialog, but that does not stop the request,
                        // so the launch still happens when it returns.
                        tmp.setCanceledOnTouchOutside(false);
                        tmp.show();
                        loadingDialog = new WeakReference<>(tmp);
                    }
                } else {
                    return;
                }
            }

            // Null when there was no activity or no dialog was created; both callbacks check for
            // that.
            final Dialog loading = tmp;
            // Success and failure both dismiss and launch, so a failed refresh only means the box
            // opens with older data.
            MoreGameDataManager.getInstance().requestAllData(new ResultCallback2<Map<String, String>>() {
                @Override
                public void onSuccess(@NonNull Map<String, String> allGameList) {
                    AppBrandLogger.d("_MG_B.Helper", "jump2Box: re requestAllData succeed.");

                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    launchMoreGame(location);
                }

                @Override
                public void onFailure(int code, String msg) {
                    AppBrandLogger.d("_MG_B.Helper", "jump2Box: re requestAllData failed.");

                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    launchMoreGame(location);
                }
            });
        } else {
            launchMoreGame(location);
        }
    }

    private void launchMoreGame(String location) {
        // The ticket comes from the manager context and the box appId; only its encoded key
        // travels in the launch data below.
        final String ticket = MoreGameUtils.buildTicket(
                MoreGameManager.inst().getContext(),
                MoreGameDataManager.getInstance().getDownloadBox().appId);
        final String key = MoreGameUtils.buildEncodedKey(ticket);
        // The key-to-ticket write runs on the background scheduler, so the UI thread does not wait
        // for storage.
        ThreadUtils2.runOn(new Action() {
            @Override
            public void execute3() {
                StorageDataHelper.writeData(key, ticket);
            }
        }, ThreadPools.getBackgroundScheduler(), true);

        AppInfoEntity appInfo = MoreGameDataManager.getInstance().getAppInfo();
        // Without cached app info a minimal portrait micro-app entry is built from the box appId,
        // with empty name, extra and page path.
        if (appInfo == null) {
            appInfo = new AppInfoEntity();
            appInfo.appId = MoreGameDataManager.getInstance().getDownloadBox().appId;
            appInfo.appName = "";
            appInfo.isLandscape = false;
            appInfo.type= AppInfoEntity.TYPE_MICRO_APP;
            appInfo.extra = "";
            appInfo.pagePath = "";
        }

        final AppInfoEntity boxInfo = AppBrandApplication.getInstance().getAppInfo();
        // "latest" is chosen only when local test and event logging are both enabled; any other
        // case gets "current".
        appInfo.versionType = Logger.isLocalTest()
                && EventLogger.isEnabled()
                ? "latest" : "current";
        JSONObject extraData = new JsonBuilder()
                .put("inner_launch_from", "more_game")
                .put("location", location)
                .put("ticket", key)
                .build();
        final AppActivity2 activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity != null) {
            // Portrait is forced before the jump; the landscape branches below undo it for a
            // landscape host.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        String result = MoreGameUtils.jumpToTarget(boxInfo, appInfo, new JsonBuilder()
                .put("extraData", extraData).build(), false);
        // The JS side gets errCode 0 when the result reads as success and 1 otherwise, with the
        // raw result as errMsg.
        int code = MoreGameUtils.isSuccessMessage(result) ? 0 : 1;
        final JsCoreBridge jsCore = AppBrandApplication.getInstance().getJsBridge();
        // Without a JS bridge the outcome is not reported, but orientation handling below still
        // runs.
        if (jsCore != null) {
            jsCore.sendMsgToJsCore("onClickToMiniGamesBox", new JsonBuilder()
                .put("errCode", code)
                .put("errMsg", result)
                .build()
                .toString());
        }
        // Landscape comes back at once for a landscape game whose jump failed, and after 1500 ms
        // for a successful jump, but not if the activity is finishing.
        if (boxInfo.isLandscape && code != 0 && activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (boxInfo.isLandscape && code == 0 && activity != null) {
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }, 1500);
        }
    }

    public static int getLayoutResId() {
        return layoutResId;
    }

    public static GuideView getFixedView(MoreGameHelper helper) {
        return helper.fixedView;
    }

    public static void preloadImage(String url, @Nullable ImageView imageView, final LoadCallback callback) {
        // A null or empty url returns at once, so the callback is never called.
        if (TextUtils.isEmpty(url)) return;
        // A throwaway view from the manager context lets the load run even when no visible target
        // is given.
        if (imageView == null) imageView = new ImageView(MoreGameManager.inst().getContext());
        final ImageView iv = imageView;
        LoadCallback loadCallback = callback;
        // The default callback only logs, tagging each line with the view's hash to tell loads
        // apart.
        if (loadCallback == null) {
            loadCallback = new LoadCallback() {
                @Override
                public void onSuccess() {
                    AppBrandLogger.i("_MG_B.Helper",
                            "preload image: " + url + " succeed."
                            + iv.hashCode());
                }

                @Override
                public void onError(Exception e) {
                    AppBrandLogger.w("_MG_B.Helper",
                            "preload image: " + url + " failed."
                            + iv.hashCode());
                }
            };
        }
        // The image is requested as a square with the capsule height on each side; a 32 px capsule
        // gives a 32 by 32 request.
        int capsuleHeight = imageView.getContext().getResources()
                .getDimensionPixelSize(com.tt.miniapp.R.dimen.microapp_m_capsule_height);
        MiniAppHostFacade.getInstance()
                .loadImage(imageView.getContext(), new ImageRequestBuilder(url)
                        .setSize(capsuleHeight, capsuleHeight)
                        .setCallback(loadCallback)
                        .setTarget(imageView));
    }

    @UiThread
    public void setupFixedView(FrameLayout frameLayout, View view) {
        // Null arguments leave the view unchanged and register no listener.
        if (frameLayout == null || view == null) return;
        // The first call's layout and view are kept; later calls reuse that guide view but each
        // registers another listener.
        if (fixedView == null) fixedView = new GuideView(frameLayout, view);
        MoreGameDataManager.getInstance().registerListener(new ResultCallback2<RedDotConfig>() {
            @Override
            public void onSuccess(@NonNull RedDotConfig redDotInfo) {
                // With showRedDot true the guide is shown with the config, otherwise hidden.
                if (getFixedView(MoreGameHelper.this) != null) {
                    if (redDotInfo.showRedDot) {
                        getFixedView(MoreGameHelper.this).showGuideView(redDotInfo);
                    } else {
                        getFixedView(MoreGameHelper.this).hideGuideView();
                    }
                }
            }
        });
    }

    @UiThread
    public void trySetupFixedView(final ImageView imageView) {
        if (imageView == null) return;
        // A TRUE tag means an earlier load already set this view up; a null or false tag goes on
        // to load.
        if (Boolean.TRUE.equals(imageView.getTag(getLayoutResId()))) return;
        AppBrandLogger.d("_MG_B.Helper", "trySetupFixedView: " + MoreGameDataManager.getInstance().getDownloadBox().pagePath);
        preloadImage(MoreGameDataManager.getInstance().getDownloadBox().pagePath, imageView, new LoadCallback() {
            @Override
            @UiThread
            public void onSuccess() {
                // The tag is set before the permission check, so a view hidden by permission is
                // not set up again either.
                imageView.setTag(MoreGameHelper.getLayoutResId(), true);
                /**
                 * 当权限列表中存在 __HiddenFixedMG字段时，则不展示
                 */
                List<String> permissionList = ApiPermission.getPermissions();
                // A null permission list counts as not hidden.
                boolean isShouldHide = permissionList != null && permissionList.contains("__HiddenFixedMG");
                if (isShouldHide) {
                    return;
                }
                imageView.setVisibility(View.VISIBLE);
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewClickTracker.track(v);

                        MoreGameManager.inst().onV2EntranceTrigger(
                                "fixed");
                    }
                };
                // When the image sits in a View parent, the parent is made visible and takes the
                // click so the whole container responds; otherwise the image itself takes it.
                ViewParent viewParent = imageView.getParent();
                if (viewParent instanceof View) {
                    View parent = (View) viewParent;
                    parent.setVisibility(View.VISIBLE);
                    parent.setOnClickListener(onClickListener);
                } else {
                    imageView.setOnClickListener(onClickListener);
                }
                AppBrandLogger.i("_MG_B.Helper", "trySetupFixedView: viewShow");
            }

            @Override
            public void onError(Exception e) {
                // Retries exactly once: the first failure finds no tag, sets false and calls
                // again; a second failure finds false, which is not null, and only logs.
                if (imageView.getTag(MoreGameHelper.getLayoutResId()) == null) {
                    imageView.setTag(MoreGameHelper.getLayoutResId(), false);
                    trySetupFixedView(imageView);
                } else {
                    AppBrandLogger.w("_MG_B.Helper", "trySetupFixedView: onFail");
                }
            }
        });
    }
}
