/*
 * Decides, as activities start and stop, whether to cover the starting screen with the hot-start
 * splash ad, InternalSplashAdActivity. registerCallbacks must be given the Application. It
 * registers a receiver that, on the close-system-dialogs broadcast, marks the user as having left
 * the app. It also registers lifecycle callbacks that track the latest activity, whether it is an
 * ExternalPageActivity, and how many other activities are started. All state is static and shared,
 * and both the receiver and the callbacks run on the main thread. On each start a fixed chain of
 * checks must all pass before the splash is launched and lastShowTime is recorded.
 */
package app.ads.splash;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.to.base.common.MachineUtils;
import com.to.tosdk.activity.InternalSplashAdActivity;

import app.config2.ConfigManager;
import app.device.Logger;
import app.sdk.init.AdIdHelper;
import app.sdk.init.ExternalPageActivity;
import app.sdk.init.SdkListener;

public class SplashAdHelper{

    public static final String TAG="SplashAdHelper";
    /**
     * Key of a boolean Intent extra. An activity started with it set to true skips the splash
     * once, because the check writes false back into that same intent.
     */
    public static final String DISABLE_SWITCH_SPLASH_ONCE="disable_switch_splash_once";
    /**
     * Counts started activities that are not ExternalPageActivity; each start adds one and each
     * stop removes one, with the count clamped at 0.
     */
    private static int sStartedActivityNum=0;
    private static boolean sIsOutApp=false;
    private static Activity sCurrentActivity;
    private static boolean sIsExternalPage=false;

    public static boolean setExternalPage(boolean b) { return sIsExternalPage = b; }
    public static boolean isExternalPageState() { return sIsExternalPage; }
    public static Activity setCurrentActivity(Activity activity) { return sCurrentActivity = activity; }
    public static Activity getCurrentActivity() { return sCurrentActivity; }
    /**
     * These are post-increment and post-decrement, so they return the count before the change.
     */
    public static int incrementStartedNum() { return sStartedActivityNum++; }
    public static int decrementStartedNum() { return sStartedActivityNum--; }
    public static int setStartedActivityNum(int i) { return sStartedActivityNum = i;}
    public static int getStartedActivityNum() { return sStartedActivityNum; }
    public static boolean setOutApp(boolean b) { return sIsOutApp = b; }
    public static boolean isOutAppState() { return sIsOutApp; }

    public static void setCallback(SplashCallback callback) { sCallback = callback; }
    public static SplashCallback sCallback;

    /**
     * Each call adds another receiver and another set of callbacks, so a second call would count
     * every start and stop twice; call it once per process.
     */
    public static void registerCallbacks(Application application){
        registerCloseReceiver(application);

        Application.ActivityLifecycleCallbacks lifecycleCallbacks=new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity,Bundle savedInstanceState) { }
            @Override
            public void onActivityStarted(Activity activity) {
                Logger.info(TAG,"onActivityStarted "+activity.getLocalClassName(),"sIsOutApp",sIsOutApp,"sStartedActivityNum",SplashAdHelper.getStartedActivityNum());

                // 上一个界面是否为端外界面
                boolean current=SplashAdHelper.isExternalPageState();
                // 总是记录最新的界面
                setCurrentActivity(activity);
                // 根据当前( activity )来判断是否打开了外界页面
                boolean next=(activity instanceof ExternalPageActivity);
                // current was read before this update, so it still tells whether the previous
                // started screen was external; further down it blocks the splash when returning
                // from such a page.
                setExternalPage(next);

                // External pages return before the count is raised and before sIsOutApp is read,
                // so they neither count nor use up a pending out-of-app mark.
                if(isExternalPageState()){
                    Logger.info(TAG,"onActivityStarted" ,"当前是端外界面不展示");
                    return;
                }

                // 有要显示的Activity就++
                incrementStartedNum();

                // 如果当前Activity要求屏蔽闪屏广告, 则不展示
                Intent i=activity.getIntent();
                if(null!=i){
                    boolean up=i.getBooleanExtra(DISABLE_SWITCH_SPLASH_ONCE,false);
                    Logger.info(TAG,"onActivityStarted" ,"DISABLE_SWITCH_SPLASH_ONCE",up);
                    if(up){
                        // Writing false back limits the suppression to one start; the count has
                        // already been raised, and sIsOutApp is kept for a later start.
                        i.putExtra(DISABLE_SWITCH_SPLASH_ONCE,false);
                        Logger.info(TAG,"onActivityStarted" ,"DISABLE_SWITCH_SPLASH_ONCE 不展示");
                        return;
                    }
                }

                // 是-从应用外回来的才展示广告
                boolean outApp=isOutAppState();
                // The mark is cleared whether or not the splash ends up showing, so one out-of-app
                // mark can trigger at most one splash.
                setOutApp(false);
                if(!outApp){
                    Logger.info(TAG,"onActivityStarted" ,"not sIsOutApp 不是从应用外回来");
                    return;
                }

                if(current){
                    Logger.info(TAG,"onActivityStarted" ,"从端外界面回来时不展示");
                    return;
                }

                if(AdIdHelper.isAdSdk(activity.getLocalClassName())){
                    Logger.info(TAG,"onActivityStarted" ,"广告界面不展示");
                    return;
                }

                if(activity instanceof SdkListener){
                    Logger.info(TAG,"实现了INoInternalSplashAd 不展示");
                    return;
                }

                // The splash shows only when this is the sole counted started activity. Example:
                // returning to A after its stop dropped the count to 0 raises it to 1 and passes.
                // A second activity starting while A is still started makes 2 and is skipped.
                if(getStartedActivityNum()>1){
                    Logger.info(TAG,"在当前界面前已存在startedActivity 不展示");
                    return;
                }

                // 开关打开且距上次展示已超过间隔时才展示
                if(null==ConfigManager.getWithdrawConfig() || !ConfigManager.getWithdrawConfig().internalSplashAdSwitch){
                    return;
                }

                if(!MachineUtils.isAppOnTop(activity)){
                    return;
                }

                long now=System.currentTimeMillis();
                // internalSplashAdInterval is in seconds and is scaled to milliseconds. With 30, a
                // start 20000 ms after the last show is under the 30000 ms limit and is skipped.
                // lastShowTime starts at 0, so the first eligible start is not held back.
                if(now-lastShowTime<ConfigManager.getWithdrawConfig().internalSplashAdInterval*1000){
                    return;
                }

                // Updated only when the splash is launched, so skipped starts do not restart the
                // interval.
                lastShowTime=System.currentTimeMillis();
                Logger.info(TAG,"show InternalSplashAd");
                InternalSplashAdActivity.startSelf(activity);
            }
            @Override
            public void onActivityResumed(Activity activity) { }
            @Override
            public void onActivityPaused(Activity activity) { }
            @Override
            public void onActivityStopped(Activity activity) {
                Logger.info(TAG,"onActivityStopped "+activity.getLocalClassName());

                boolean isExt=(activity instanceof ExternalPageActivity);
                
                // Clears the flag only if this external page is still the latest started activity;
                // if another activity started since, that start has already set the flag.
                if(isExt){
                    // 是-当前界面是外界界面
                    if(activity==getCurrentActivity()){
                        setExternalPage(false);
                    }
                }

                // 端外界面不处理
                if(isExt){
                    return;
                }

                // 要展示的界面减少1个
                decrementStartedNum();

                // 至少保证有0个要去展示的界面
                if(getStartedActivityNum()<0){
                    // The clamp stops a stop whose start was never counted, such as one from an
                    // activity started before registerCallbacks ran, from pushing the count below
                    // 0.
                    SplashAdHelper.setStartedActivityNum(0);
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity,Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.info(TAG, "onReceive: action: " + action);
            // 收到关闭系统对话框广播时标记为离开了应用
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                sIsOutApp = true;
            }
        }
    }

    public static void registerCloseReceiver(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        CloseDialogReceiver mCloseReceiver = new CloseDialogReceiver();
        // The receiver instance is not kept, so this class holds no handle to unregister it.
        context.registerReceiver(mCloseReceiver, filter);
    }

    public static long lastShowTime;

    public interface SplashCallback {
        void onFailed(String errorMessage);
        void onActivityReady(Activity top);
    }

    /**
     * Told when the hot-start splash is triggered (with the name of the screen it covers) and when
     * it has finished (with that screen). Null unless the host app sets it.
     */
    public static InternalCallback callbackInternal;

    public interface InternalCallback {
        void onTrigger(String activityName);
        void onFinish(Activity activity);
    }
}
