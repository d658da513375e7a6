/*
 * Holds process-wide debug state in a lazily created singleton: a BaseListener data store for app
 * data and incoming messages, a FontManager that queues outgoing messages, and flags for whether
 * debugging is allowed, remote, opening and ready. openDebugAsync runs on the main handler so only
 * the first caller opens debugging, while later callers wait in pendingCallbacks until opening
 * completes. sendAppData turns a stored PkgEntry into an AppData message, and receiveAppDataChange
 * parses appDataChange messages into new entries.
 */
package app.debug;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.bridge.Action;
import app.bridge.PkgEntry;
import app.bridge.PkgRepository;
import app.bridge.SessionStore;
import app.bridge.ThreadUtils2;
import app.activity.proxy.AppBrandApplication;
import app.host.core.TaskExecutor;
import app.host.core.log.EventLogger;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class DebugManager {

    public static DebugManager instance;
    public BaseListener dataStore;
    public boolean debugStarted;
    /**
     * Computed at construction from the logger's debug switch and the local test environment;
     * openDebugAsync recomputes it and can force it on.
     */
    public boolean debugAllowed = EventLogger.isDebugEnabled() || AppBrandUtils.isLocalTestEnv();
    public boolean isRemoteDebug = false;
    /**
     * Set by the first openDebugAsync run so that later calls queue instead of opening again.
     */
    public boolean isOpened = false;
    /**
     * Becomes true when opening completes; it is read and written under the pendingCallbacks lock
     * together with that list.
     */
    public boolean isReady = false;
    /**
     * Callbacks from calls that arrived after opening began but before it finished; drained once
     * on completion.
     */
    private final List<OpenCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Assigned only on the remote-debug path of openDebug, to the DebugHandler created there.
     */
    public Handler debugHandler = null;
    public String serverUrl;
    public FontManager messageSender;

    public interface OpenCallback {
        void onOpened();
    }

    public DebugManager() {
        dataStore = new BaseListener();
        messageSender = new FontManager();
    }

    @NonNull
    public static synchronized DebugManager getInstance() {
        if (instance == null) {
            synchronized (DebugManager.class) {
                if (instance == null) {
                    instance = new DebugManager();
                }
            }
        }
        return instance;
    }

    public BaseListener getDataStore() {
        return dataStore;
    }

    public void sendAppData(int webviewId) {
        // Looks up the entry stored for this webview id; nothing is sent when there is none.
        PkgEntry appData = dataStore.getRepository().getEntry(webviewId);
        if (appData != null) {
            if (dataStore.getRepository() == null) {
                throw null;
            }
            JSONObject sendMessage = new JSONObject();
            try {
                JSONObject message = new JSONObject();
                try {
                    // The entry's path becomes __route__, its title the data and its code the
                    // webview id, the same mapping receiveAppDataChange uses when filling an
                    // entry.
                    message.put("__route__", appData.path);
                    message.put("data", appData.title);
                    message.put("__webviewId__", appData.code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendMessage.put("params", message);
                sendMessage.put("method", "AppData");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The message goes to the data store through processData, not to the outgoing
            // FontManager queue.
            processData(sendMessage.toString());
        }
    }

    public void receiveAppDataChange(String data, int webviewId) {
        PkgRepository repository = this.dataStore.getRepository();
        if (repository == null) {
            throw null;
        }
        PkgEntry appData = null;
        try {
            // Empty data, a method other than appDataChange, or a parse failure, including absent
            // params, leaves appData null, so nothing is stored.
            if (!TextUtils.isEmpty(data)) {
                JSONObject message = new JSONObject(data);
                if (TextUtils.equals(message.optString("method"), "appDataChange")) {
                    JSONObject params = message.getJSONObject("params");
                    appData = new PkgEntry();
                    appData.code = webviewId;
                    appData.title = params.optString("data");
                    JSONObject config = params.optJSONObject("config");
                    // Without a config object the route falls back to the application's default
                    // route.
                    appData.path = config != null ? config.optString("route") : AppBrandApplication.getInstance().getDefaultRoute();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (appData != null) {
            this.dataStore.getRepository().addEntry(appData);
        }
    }

    public void sendMessage(String message) {
        messageSender.enqueue(message);
    }


    public Handler getDebugHandler() {
        return this.debugHandler;
    }

    public void sendWebviewMessage(int webviewId) {
        messageSender.enqueue(webviewId);
    }

    public void setRemoteDebug(AppInfoEntity appInfoEntity) {
        isRemoteDebug = dataStore.checkRemoteDebug(appInfoEntity);
        AppBrandLogger.i("DebugManager", "mIsRemoteDebug ", isRemoteDebug);
    }

    public void dispatchMessage(String message) {
        dataStore.dispatch(message);
    }

    /**
     * Does nothing unless debugAllowed; otherwise the save to SessionStore runs through
     * ThreadUtils2 on the TaskExecutor.
     */
    public void updateDebugServerInfo(String url, String token, String originVconsoleCreateTs, int port, Boolean isDebug, Boolean isConnected) {
        if (!debugAllowed) {
            return;
        }

        final String url2 = url;
        final String version = originVconsoleCreateTs;
        final String token2 = token;
        final int port2 = port;
        final Boolean isVc = isDebug;
        final Boolean isWSServerConn = isConnected;

        ThreadUtils2.runOn(new Action() {
            @Override
            public void execute3() {
                synchronized (this) {
                    // A port of 0 is saved as null and any other port as its decimal text, for
                    // example 9222 becomes "9222".
                    String portText = port2 != 0 ? port2 + "" : null;
                    AppBrandLogger.i("DebugManager", "updateDebugServerInfoIfNeed", url2, token2, version, portText, isVc, isWSServerConn);
                    SessionStore.saveDebugServerInfo(url2, token2, version, portText, isVc, isWSServerConn);
                }
            }
        }, TaskExecutor.getInstance()::execute, true);
    }

    public static boolean isDebugStarted(DebugManager debugManager) {
        return debugManager.debugStarted;
    }

    public static boolean setDebugStarted(DebugManager debugManager, boolean debugStarted) {
        debugManager.debugStarted = debugStarted;
        return debugStarted;
    }

    public static BaseListener getDataStore(DebugManager debugManager) {
        return debugManager.dataStore;
    }

    public static FontManager getMessageSender(DebugManager debugManager) {
        return debugManager.messageSender;
    }

    public void openDebug(final OpenCallback callback) {
        AppBrandLogger.d("DebugManager", "open debug");
        // Remote debug hands the callback to a DebugHandler on the background handler thread and
        // gives that handler to the data store; local debug marks debugging started and calls back
        // at once.
        if (this.isRemoteDebug) {
            DebugHandler bgHandler = new DebugHandler(this, AppBrandUtils.getBackgroundHandlerThread().getLooper(), callback);
            this.debugHandler = bgHandler;

            dataStore.setHandler(bgHandler);
        } else {
            this.debugStarted = true;
            callback.onOpened();
        }
    }

    public static void openDebugAsync(final DebugManager manager, boolean forceOpen, final OpenCallback callback) {
        // Recomputed on every call, so a forced permission lasts only until the next call made
        // without forceOpen.
        manager.debugAllowed = forceOpen || EventLogger.isDebugEnabled() || AppBrandUtils.isLocalTestEnv();
        // Every state check runs in a task posted to the main handler, so the started, opened and
        // queue decisions follow posting order.
        AppbrandContext.mainHandler.post(new Runnable() {
            public void run() {
                if (DebugManager.isDebugStarted(manager)) {
                    if (callback != null) {
                        callback.onOpened();
                        return;
                    }
                    return;
                }
                // First caller opens; on completion it marks ready, drains the queue, and calls
                // its own callback before the queued ones.
                if (!manager.isOpened) {
                    manager.isOpened = true;
                    manager.openDebug(new OpenCallback() {
                        public void onOpened() {
                            List<OpenCallback> waiting;
                            synchronized (manager.pendingCallbacks) {
                                manager.isReady = true;
                                // Copying and clearing under the lock lets callbacks run without
                                // holding it, and any caller arriving after isReady is set is
                                // called back directly.
                                waiting = new ArrayList<>(manager.pendingCallbacks);
                                manager.pendingCallbacks.clear();
                            }
                            if (callback != null) {
                                callback.onOpened();
                            }
                            for (OpenCallback waitingCallback : waiting) {
                                waitingCallback.onOpened();
                            }
                        }
                    });
                } else if (callback != null) {
                    // Later callers wait in the queue until opening completes, or are called back
                    // now if it already has; a null callback is dropped.
                    synchronized (manager.pendingCallbacks) {
                        if (!manager.isReady) {
                            manager.pendingCallbacks.add(callback);
                            return;
                        }
                    }
                    callback.onOpened();
                }
            }
        });
    }

    public void processData(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Null or empty data is ignored; everything else goes to the data store.
            dataStore.handle(data);
        }
    }
}
