/*
 * Adapts an ActivityHost to the container's ActivityCallback by passing each of the four calls
 * unchanged to the wrapped host.
 */
package browser.obnovik.bridge;

import android.app.Activity;
import android.content.Intent;

import app.novel.browser.ui.container.callback.ActivityCallback;

public class ActivityWrapper implements ActivityCallback {

    public final ActivityHost mActivityHost;

    /**
     * The environment argument is not stored. The host must be non-null, since every method
     * dereferences it; BrowserEnvironment only builds this wrapper for a non-null host.
     */
    public ActivityWrapper(BrowserEnvironment env, ActivityHost activityHost) {
        mActivityHost = activityHost;
    }

    @Override
    public Intent getIntent() {
        return mActivityHost.getIntent();
    }

    @Override
    public Activity getActivity() {
        return mActivityHost.getActivity();
    }

    @Override
    public boolean isFinishing() {
        return mActivityHost.isFinishing();
    }

    @Override
    public void finish() {
        mActivityHost.finish();
    }
}
