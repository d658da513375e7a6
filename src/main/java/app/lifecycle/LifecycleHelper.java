package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.base2.ActivityStack;
import app.data.model.AppConfig;
import app.statement.ServiceSuspensionDialog;

/**
 * 监听 Activity 生命周期，在 Activity 启动时尝试展示服务降级弹窗
 */
public class LifecycleHelper {

    /**
     * 注册Activity回调监听器
     */
    public static void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                LifecycleHelper.showDialogOnTopActivity();
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 尝试在当前顶端的 Activity 展示[服务降级]弹窗
     */
    public static boolean showDialogOnTopActivity() {
        if (isSessionReady()) {
            Activity activity = ActivityStack.getInstance().getTopStartedActivity();
            if (activity instanceof FragmentActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ServiceSuspensionDialog.showDialog(((FragmentActivity) activity).getSupportFragmentManager());
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * ConfigLoader.appConfig 不为空，且 isNoticeSwitch()
     */
    public static boolean isSessionReady() {
        AppConfig appConfig = ConfigLoader.appConfig;
        return appConfig != null && appConfig.isNoticeSwitch();
    }
}
