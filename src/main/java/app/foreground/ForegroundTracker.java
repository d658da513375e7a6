/*
 * Tracks whether the app has a visible activity, using lifecycle callbacks that init registers
 * once on the Application. The hash of the current activity is kept; a start or resume while that
 * hash is zero marks foreground and notifies listeners, and the stop of the same activity marks
 * background. Before any callback has set the state, isForeground queries the running processes
 * once and caches the answer.
 */
package app.foreground;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker {

	public interface ForegroundListener {
		@MainThread
		void onForeground();

		@MainThread
		void onBackground();
	}

	public interface Settings2 {
	}

    public Application application;
    public final List<ForegroundListener> listeners = new ArrayList<>();

	// 状态：-1 未初始化
	public volatile int mForeground = -1;
	// hash of the current visible activity, 0 once it has stopped
	public int activityHash;
	public volatile boolean paused = false;
	public WeakReference<Activity> activityRef;
	public Settings2 settings2;

	public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityPaused(Activity activity) {
            paused = true;
			// A pause only records a hash when none is held, so that a later stop of this activity
			// can still match it.
			if (activityHash == 0 && activity != null) {
				activityHash = activity.hashCode();
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			int last = activityHash;
            paused = false;
			activityHash = activity != null ? activity.hashCode() : last;

            // A resume after a stop (hash zero) is a return to the foreground; moving between
            // activities keeps a nonzero hash and notifies nothing.
            if (last == 0) {
                notifyForeground();
            }
		}

		@Override
		public void onActivityStarted(Activity activity) {
            activityRef = new WeakReference<>(activity);
            int last = activityHash;
            activityHash = activity != null ? activity.hashCode() : last;
			paused = false;

			if (last == 0) {
                notifyForeground();
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			// Only the stop of the activity whose hash is held counts: when A starts B, B's start
			// replaces the hash with B's, so A's later stop does not match and no background event
			// fires.
			if (activity != null && activity.hashCode() == activityHash) {
				activityHash = 0;
                notifyBackground();
			}
			paused = false;
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

		@Override
		public void onActivityDestroyed(Activity activity) {}
	};

    public static class SingletonHolder {
        public static final ForegroundTracker instance = new ForegroundTracker();

        public static ForegroundTracker getInstance() {
            return instance;
        }
    }

    public static ForegroundTracker getInstance() {
        return ForegroundTracker.SingletonHolder.getInstance();
    }

	public void init(Context ctx) {
		if (application == null) {
			if (ctx instanceof Application) {
				// Double-checked so the callbacks are registered once even if init races; a
				// context that is not the Application is ignored.
				synchronized (this) {
					if (application == null) {
                        application = (Application) ctx;
                        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
					}
				}
			}
		}
	}

	public void setSettings(Settings2 settings2) {
		this.settings2 = settings2;
	}

	public boolean isForeground() {
		int state = mForeground;
		// A value of -1 means no lifecycle event has set the state yet, so the process list
		// decides, and the result is cached for later calls.
		if (state == -1) {
			state = checkRunningProcess() ? 1 : 0;
            mForeground = state;
		}
		return state == 1;
	}

	public boolean isActive() {
		// Active means foreground with no pause since the last start, resume or stop.
		return isForeground() && !paused;
	}

	// Listeners
	public void addListener(ForegroundListener l) {
		if (l == null) {
			return;
		}
		synchronized (listeners) {
			// Duplicates, judged by equals, are ignored.
			if (!listeners.contains(l)) {
                listeners.add(l);
			}
		}
	}

	public void removeListener(ForegroundListener l) {
		synchronized (listeners) {
            listeners.remove(l);
		}
	}

	private void notifyForeground() {
        mForeground = 1;
		// Listeners run on a copy taken under the lock, so they may add or remove listeners during
		// the callback.
		Object[] ls = snapshotListeners();
		if (ls != null) {
			for (Object obj : ls) {
				((ForegroundListener) obj).onForeground();
			}
		}
	}

	private void notifyBackground() {
        mForeground = 0;
		Object[] ls = snapshotListeners();
		if (ls != null) {
			for (Object obj : ls) {
				((ForegroundListener) obj).onBackground();
			}
		}
	}

	private Object[] snapshotListeners() {
		synchronized (listeners) {
			// Null when empty lets the notify methods skip the loop.
			return listeners.size() > 0 ? listeners.toArray() : null;
		}
	}

	private boolean checkRunningProcess() {
		try {
			if (application == null) {
				return false;
			}

			ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
			String packageName = application.getPackageName();

			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			if (appProcesses == null || appProcesses.isEmpty()) {
				return false;
			}

			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// Foreground only if a process named after the package has foreground importance.
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& TextUtils.equals(appProcess.processName, packageName)) {
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
