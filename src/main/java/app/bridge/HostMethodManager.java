/*
 * Process-wide registry that maps method names to HostMethod handlers. Each cross-process entry
 * point looks up a handler by name and delegates to it. An unknown name gives a default result:
 * null, no action, or false. Any exception is caught, and its stack trace is logged at level 5
 * with the tag "HostMethodManager", so callers always receive a return value and never an
 * exception.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import com.tt.miniapphost.AppBrandLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ipc.miniapp.annotation.CrossProcessApi;

@CrossProcessApi
public class HostMethodManager {

    /**
     * Public, mutable and unsynchronized; handlers are expected to be placed in it directly.
     */
    public Map<String, HostMethod> methodHandlers = new HashMap<>();

    /**
     * Holding the instance in a nested class creates it the first time getInstance reaches Holder,
     * and class initialization makes that creation happen once.
     */
    public static class Holder {
        public static final HostMethodManager INSTANCE = new HostMethodManager();

        public static HostMethodManager getInstance() {
            return INSTANCE;
        }
    }

    public static HostMethodManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Synchronous call: returns the handler's string, or null when the name is unknown or the
     * handler throws.
     */
    @CrossProcessApi
    public String invokeMethod(Activity activity, String methodName, JSONObject param) {
        String result = null;
        try {
            HostMethod method = methodHandlers.get(methodName);
            if (method != null) {
                result = method.invoke(activity, param);
            }
        } catch (Exception e) {
            AppBrandLogger.stacktrace(5, "HostMethodManager", e.getStackTrace());
        }
        return result;
    }

    /**
     * Asynchronous call: when no handler matches, the callback is never invoked by this method.
     */
    @CrossProcessApi
    public void invokeMethodAsync(Activity activity, String methodName, JSONObject param, Callback callback) {
        try {
            HostMethod method = methodHandlers.get(methodName);
            if (method != null) {
                method.invokeAsync(activity, param, callback);
            }
        } catch (Exception e) {
            AppBrandLogger.stacktrace(5, "HostMethodManager", e.getStackTrace());
        }
    }

    /**
     * Returns false both when no handler is registered and when the handler throws.
     */
    @CrossProcessApi
    public boolean onActivityResult(String methodName, int requestCode, int resultCode, Intent intent) {
        boolean handled = false;
        try {
            HostMethod method = methodHandlers.get(methodName);
            if (method != null) {
                handled = method.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            AppBrandLogger.stacktrace(5, "HostMethodManager", e.getStackTrace());
        }
        return handled;
    }

    @CrossProcessApi
    public boolean shouldHandle(String methodName, JSONObject param) {
        boolean shouldHandle = false;
        try {
            HostMethod method = methodHandlers.get(methodName);
            if (method != null) {
                shouldHandle = method.shouldHandle(param);
            }
        } catch (Exception e) {
            AppBrandLogger.stacktrace(5, "HostMethodManager", e.getStackTrace());
        }
        return shouldHandle;
    }

    /**
     * Declares no methods, so it only marks the object passed to invokeAsync.
     */
    public interface Callback {
    }
}
