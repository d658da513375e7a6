/*
 * Declares calls for reading and changing subscription states, subscription titles, the notify
 * mode and the app's permission info, and for showing a subscribe dialog on an activity. Each
 * method is marked @CrossProcessApi.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.ipc.miniapp.annotation.CrossProcessApi;
import app.host.runtime.subscribe.SubscribeCallback;

public interface BridgeApi {
    @CrossProcessApi
    void clearAll();

    @CrossProcessApi
    PermissionInfo getAppInfo();

    @CrossProcessApi
    SubscribeCallback.SubscribeState getSubscribeByType(int type);

    @CrossProcessApi
    List<SubscribeCallback.SubscribeState> getSubscribeList();

    /**
     * This may return null, so callers must check the result before iterating it.
     */
    @Nullable
    @CrossProcessApi
    Set<SubscribeCallback.SubscribeState> getSubscribeStates(String appId, Set<SubscribeCallback.SubscribeState> set);

    @CrossProcessApi
    SubscribeCallback.SubscribeState getSubscribeState(String key);

    @CrossProcessApi
    void setNotifyMode(int mode);

    @CrossProcessApi
    void setSubscribeByType(int type, boolean enabled);

    @CrossProcessApi
    void setSubscribeTitle(@NonNull String key, @NonNull String title);

    @CrossProcessApi
    void showSubscribeDialog(Activity activity, String appId);

    @CrossProcessApi
    void subscribe(JSONObject subscription) throws JSONException;

    /**
     * This takes the same subscription object as subscribe, plus a type and an enabled flag. Both
     * methods declare JSONException, so callers must handle it.
     */
    @CrossProcessApi
    void subscribeWithOptions(JSONObject subscription, int type, boolean enabled) throws JSONException;
}
