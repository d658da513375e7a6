/*
 * Ends an activity in a way chosen by an integer exit type, run later as a Runnable. For an
 * AppBrandActivity it dismisses favorite guides, drops the launch cache for the current app id and
 * may rewrite the type. It then moves the task to the back or finishes the activity, and
 * afterwards cleans up host state and the session and marks the panel host dirty. Any other
 * activity is only finished if it is not already finishing.
 */
package app.activity.exit;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.tt.miniapp.favorite.FavoriteGuideWidget;
import com.tt.miniapp.manager.HostSnapShotManager;
import com.tt.miniapphost.AppBrandLogger;

import app.host.core.ActivityDelegate;
import app.activity.host.AppBrandActivity;
import app.host.bridge.MiniAppHostFacade;
import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.HostActivityDelegate;
import app.activity.proxy.policy.ExitPolicy;
import app.bridge.SessionStore;

public final class ActivityExitTask implements Runnable {
    public final Activity activity;
    /**
     * Numeric exit code; run() compares it against 1, 2, 9, 10, 12 and 13, and any value not
     * listed in a branch falls through to a plain finish().
     */
    public final int exitType;

    public ActivityExitTask(Activity activity, int exitType) {
        this.activity = activity;
        this.exitType = exitType;
    }

    @Override
    public void run() {
        // A null activity makes the task do nothing at all.
        if (this.activity != null) {
            int type = this.exitType;
            if (this.activity instanceof AppBrandActivity) {
                AppBrandActivity appActivity = (AppBrandActivity) this.activity;

                if (AppBrandApplication.getInstance().getConfig().isEnabled()) {
                    MiniAppHostFacade.getInstance().applyFlag(activity, AppBrandApplication.getInstance().getAppInfo(), true);
                }
                FavoriteGuideWidget.dismissAllFavoriteGuide();

                // Taken from the original type before the rewrite below, so a type of 10 that
                // becomes 1 is finished instead of moved back, yet still gets the home-exit
                // cleanup further down.
                boolean isHomeExit = (type == 10);
                String currentAppId = AppBrandApplication.getInstance().getCurrentAppId();
                MiniAppHostFacade.getInstance().removeLaunchCache(currentAppId);

                // Activity classes that ExitPolicy marks as exit-on-back are forced to type 1, a
                // plain finish, unless the type is 12, which keeps its own handling.
                if (ExitPolicy.isExitOnBack(activity.getClass()) && type != 12) {
                    type = 1;
                }

                if (MiniAppHostFacade.getInstance().getPendingTask() != null) {
                    // A task the host facade holds is left to it; the exit goes on.
                }

                // prepareExit runs only when the snapshot manager reports a home or recent-apps
                // trigger, and never for type 12.
                if (type != 12
                        && AppBrandApplication.getInstance().get(HostSnapShotManager.class)
                        .isTriggeredHomeOrRecentApp()) {
                    ExitHelper.prepareExit(activity, isHomeExit);
                }

                // 根据退出类型选择退到后台或关闭页面
                AppBrandLogger.i("ToolUtils", "moveTaskToBack exitType:", type);
                // Types 2, 9 and 10 keep the task alive in the background; moveTaskToBack(true)
                // moves it even when this activity is not the task root.
                if (type == 2
                        || type == 9
                        || type == 10) {
                    try {
                        activity.moveTaskToBack(true);
                    } catch (Exception e) {
                        AppBrandLogger.e("ToolUtils", "onActivityExit", e);
                        // Returning here skips every step below, so no host finish, session clear
                        // or panel dirty flag happens after a failed move.
                        return;
                    }
                    AppBrandLogger.d("ToolUtils", "moveTaskToBack activity:", activity);
                } else if (type == 12) {
                    // For type 12, only this activity is finished when it sits on top of the host
                    // stack; otherwise its whole task is removed as well.
                    if (appActivity.isHostStackTop()) {
                        activity.finish();
                        AppBrandLogger.d("ToolUtils", "Host Stack Activity finish activity:", activity);
                    } else {
                        activity.finishAndRemoveTask();
                        AppBrandLogger.d("ToolUtils", "Activity finishAndRemoveTask activity:", activity);
                    }
                } else if (type == 13) {
                    activity.finishAndRemoveTask();
                    AppBrandLogger.d("ToolUtils", "Activity finishAndRemoveTask activity:", activity);
                } else {
                    activity.finish();
                    AppBrandLogger.d("ToolUtils", "Activity finish activity:", activity);
                }

                // A home exit clears the exit state and marks the window FLAG_SECURE; other exits
                // ask the delegate, which must be a HostActivityDelegate for the cast to succeed,
                // to finish the host.
                if (isHomeExit) {
                    ExitHelper.clearExitState(activity);
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    ActivityDelegate activityDelegate = appActivity.getActivityDelegate();
                    if (activityDelegate != null) {
                        ((HostActivityDelegate) activityDelegate).finishHost();
                    }
                }
                // Type 12 keeps the session; every other type clears it.
                if (type != 12) {
                    SessionStore.clear(null, false);
                }
                AppBrandApplication.getInstance().getPanelHost().setDirty(true);


            } else {
                // The isFinishing check stops a second finish() and clearExitState on an activity
                // that is already closing.
                if (!activity.isFinishing()) {
                    activity.finish();
                    ExitHelper.clearExitState(activity);
                }
            }

        }
    }
}
