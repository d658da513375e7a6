/*
 * Abstract host service for subscribe-message requests: implementations take a JSONArray and
 * answer through the callback with either a success map or an error code, message and map.
 */
package app.bridge;

import android.util.ArrayMap;

import androidx.annotation.AnyThread;

import service.context.BaseService;
import service.context.HostContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public abstract class SubscribeService extends BaseService<HostContext> {

    public SubscribeService(@NotNull HostContext hostContext) {
        super(hostContext);
    }

    /**
     * May be called from any thread, so implementations cannot assume the UI thread.
     */
    @AnyThread
    public abstract void requestSubScribeMessage(@NotNull JSONArray jSONArray, @NotNull SubScribeMessageCallback subScribeMessageCallback);

    public interface SubScribeMessageCallback {
        void onFailure(int errCode, @Nullable String errMsg, @Nullable ArrayMap<String, String> arrayMap);

        void onSuccess(@Nullable ArrayMap<String, String> arrayMap);
     }
}
