/*
 * Supplies fixed default answers for host decisions that a subclass may override. Flags return
 * constants, URL and list hooks pass their input through or return null, and callback factories
 * build objects that do nothing. No method keeps state or calls another method of this class, so
 * overriding one changes only that answer.
 */
package app.miniapp.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tt.miniapp.view.webcore.NestWebView;
import com.tt.miniapphost.entity.AppLaunchInfo;
import com.tt.miniapphost.entity.DisableStateEntity;

import java.util.List;

import org.json.JSONObject;

import app.bridge.UploadBase;
import app.miniapp.core.api.ActivityApi;
import app.miniapp.core.api.MenuApi;
import app.host.core.model.ActivityResultInfo;
import app.miniapp.common.api.annotation.HostApi;

/**
 * Default host behaviour; a host subclasses this and overrides what it customises.
 */
public class HostDelegate {
    public boolean isLaunchBlocked() { return false; }
    /**
     * Rejects every URL by default, whatever its value, so a host must override this before any
     * URL is allowed.
     */
    public boolean isUrlAllowed(String url) { return false; }

    public boolean isPreviewMode() { return false; }
    public boolean isAutoRestartEnabled() { return true; }
    public boolean isOfflineCapable() { return false; }
    public boolean isTabBarVisible() { return true; }
    public boolean isLandscapeLocked() { return false; }

    /**
     * Returns the URL unchanged, including null.
     */
    public String transformUrl(String url) { return url; }

    /**
     * Builds a new NestWebView from the given context on each call; nothing is cached or reused.
     */
    public NestWebView createWebView(Context context) { return new NestWebView(context); }

    public boolean isNavigationBarVisible() { return true; }
    public boolean isFullScreen() { return false; }
    public boolean isPullRefreshDisabled() { return false; }
    public boolean isCloseConfirmRequired() { return true; }
    public boolean isKeepAliveEnabled() { return true; }
    public boolean isShareEnabled() { return true; }
    public boolean isRotationAllowed() { return false; }
    /**
     * Fixed at 3000 by default, whatever the host state.
     */
    public long getTimeoutMillis() { return 3000L; }

    public boolean shouldInterceptBack(Activity activity) { return false; }
    @Nullable public UploadBase getPageManager() { return null; }

    @HostApi
    public boolean shouldOverrideUrl(String url) { return false; }

    @HostApi
    public void attachWebView(WebView webView) {}

    @HostApi
    public void onUrlChanged(String url) {}

    /**
     * Both launch lists default to null rather than an empty list, so callers must check for null
     * before iterating.
     */
    public List<AppLaunchInfo> getLaunchInfos() { return null; }
    public List<AppLaunchInfo> getRecentLaunches() { return null; }

    public boolean isPermissionGranted() { return true; }

    /**
     * Returns null for every disableStateType.
     */
    public DisableStateEntity getDisableState(int disableStateType) { return null; }

    @HostApi
    public ActivityApi.Handler getActivityHandler(@Nullable Activity activity) { return null; }

    @HostApi
    public MenuApi.Handler getMenuHandler(@Nullable Activity activity) { return null; }

    /**
     * Ignores both codes and the intent and returns a new, empty ActivityResultInfo on each call,
     * so the result is never null.
     */
    @NonNull
    @HostApi
    public ActivityResultInfo parseActivityResult(int requestCode, int resultCode, Intent data) {
        return new ActivityResultInfo();
    }

    /**
     * Returns defaultValue unchanged for any optionType. T is fixed by the caller's default, so an
     * override must return a value of that same type.
     */
    public <T> T resolveOption(int optionType, T defaultValue) { return defaultValue; }

    /** The host hides a program's about page; by default it doesn't. */
    public boolean isAboutDisabled(Activity activity) { return false; }

    /** The host takes a program's feedback to its own page; by default it leaves it to the FAQ page. */
    public boolean handleFeedback(Activity activity, app.bridge.FeedbackInfo info) { return false; }

    public interface Listener {}

    public interface TimedCallback {
        void onResult(@Nullable String status, String message, Token token);

        /**
         * Annotated for calls on a worker thread, so it is not meant to be called from the main
         * thread.
         */
        @WorkerThread
        long getTimeout();

        interface Token {}
    }

    /**
     * Each call returns a new callback whose onResult does nothing and whose getTimeout returns 0.
     */
    public TimedCallback createCallback() {
        return new TimedCallback() {
            @Override
            public void onResult(@Nullable String status, String message, Token token) {}

            @Override
            public long getTimeout() {
                return 0L;
            }
        };
    }

    @HostApi
    public interface HostMarker {}

    /**
     * Declines every event by returning false.
     */
    @HostApi
    public boolean handleHostEvent(@NonNull HostMarker event) { return false; }

    /**
     * Returns the same list object, or null if given null; nothing is removed.
     */
    public List<Object> filterItems(@Nullable List<Object> list) { return list; }

    @HostApi
    public boolean handleCommand(@NonNull Activity activity, @NonNull JSONObject params, String callback) { return false; }

    public JSONObject getHostConfig() { return null; }

    /**
     * Returns defaultValue whatever the two marker strings are.
     */
    public boolean selectFlag(boolean defaultValue, String markerA, String markerB) { return defaultValue; }

    /**
     * Does nothing, so the Listener is not kept and is never notified.
     */
    @HostApi
    public void registerListener(String name, Listener listener) {}
}
