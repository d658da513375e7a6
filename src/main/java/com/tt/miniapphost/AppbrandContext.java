/*
 * Keeps one process-wide instance, filled in by init: the application, the host's initializer, the
 * dependency object that initializer creates, and the config that object builds. When the config
 * has no version name, init fills it from the installed package. init also starts tracking the
 * front activity through lifecycle callbacks, hands the dependencies to the host facade, and
 * lastly calls the initializer with the process name and whether this is the main process. Until
 * init has run, the getters return null, and isDebug and isGame return false.
 */
package com.tt.miniapphost;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import app.host.bridge.MiniAppHostFacade;
import app.miniapp.host.config.MiniAppConfig;
import app.miniapp.loader.AppContext;

// Process-wide state of the mini-program host: the application, the activity in front, the start
// config the host gave, and whether the running program is a game.
public class AppbrandContext {

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final AppbrandContext sInst = new AppbrandContext();

    private Application applicationContext;
    /**
     * Weak, so holding the front activity here does not keep a finished activity alive. It starts
     * empty, so getCurrentActivity returns null before any activity is created.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private IAppbrandInitializer initializer;
    private AppContext essentialDepend;
    private MiniAppConfig initParams;
    private boolean game;

    public static AppbrandContext getInst() {
        return sInst;
    }

    public static void init(Application application, IAppbrandInitializer initializer) {
        AppbrandContext context = sInst;
        context.applicationContext = application;
        context.initializer = initializer;
        // The dependency object must be non-null, because buildConfig is called on it next.
        context.essentialDepend = initializer.createEssentialDepend();
        context.initParams = context.essentialDepend.buildConfig();
        // Only a missing or empty version name is replaced by the installed package's one; a
        // version name the config already has is kept.
        if (context.initParams != null && TextUtils.isEmpty(context.initParams.getVersionName())) {
            try {
                context.initParams.setVersionName(application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup only logs and leaves the version name as it was.
                AppBrandLogger.e("AppbrandContext", "versionName", e);
            }
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both created and resumed move the reference, so the last activity created or
                // resumed counts as current.
                context.currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                context.currentActivity = new WeakReference<>(activity);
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
                // Cleared only when the destroyed activity is still the current one, so destroying
                // a background activity does not drop the front one.
                if (context.currentActivity.get() == activity) {
                    context.currentActivity = new WeakReference<>(null);
                }
            }
        });
        // The facade gets its dependencies before the initializer's own init runs below; the
        // option dependency may be null.
        MiniAppHostFacade.getInstance().init(context.essentialDepend, initializer.createOptionDepend());
        String processName = currentProcessName(application);
        // The flag is true only when the process name equals the package name, as it does for the
        // app's default process.
        initializer.init(application, processName, TextUtils.equals(processName, application.getPackageName()));
    }

    private static String currentProcessName(Application application) {
        // From API 28 the name comes straight from Application; before that it is looked up by
        // this process's id among the running processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Falls back to the package name when no entry matches, which makes init report the main
        // process.
        return application.getPackageName();
    }

    public Application getApplicationContext() {
        return applicationContext;
    }

    /**
     * Unchecked cast: a caller asking for the wrong Activity subclass gets a ClassCastException at
     * its own assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T getCurrentActivity() {
        return (T) currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public AppContext getEssentialDepend() {
        return essentialDepend;
    }

    public MiniAppConfig getInitParams() {
        return initParams;
    }

    /**
     * Returns the same object as getInitParams.
     */
    public MiniAppConfig getBuildConfig() {
        return initParams;
    }

    public boolean isDebug() {
        return initializer != null && initializer.isDebug();
    }

    public boolean isGame() {
        return game;
    }

    /**
     * init does not set this, so it stays false until this is called.
     */
    public void setGame(boolean game) {
        this.game = game;
    }
}
