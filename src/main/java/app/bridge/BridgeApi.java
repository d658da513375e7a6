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
    SubscribeCallback.SubscribeState getSubscribeByType(int i);

    @CrossProcessApi
    List<SubscribeCallback.SubscribeState> getSubscribeList();

    /**
     * May return null, so callers must check the result.
     */
    @Nullable
    @CrossProcessApi
    Set<SubscribeCallback.SubscribeState> getSubscribeStates(String str, Set<SubscribeCallback.SubscribeState> set);

    @CrossProcessApi
    SubscribeCallback.SubscribeState getSubscribeState(String str);

    @CrossProcessApi
    void setNotifyMode(int i);

    @CrossProcessApi
    void setSubscribeByType(int i, boolean z);

    @CrossProcessApi
    void setSubscribeTitle(@NonNull String str, @NonNull String str2);

    @CrossProcessApi
    void showSubscribeDialog(Activity activity, String str);

    /**
     * Can throw JSONException while reading the given object; callers must handle it.
     */
    @CrossProcessApi
    void subscribe(JSONObject jSONObject) throws JSONException;

    /**
     * Also throws JSONException for the passed object.
     */
    @CrossProcessApi
    void subscribeWithOptions(JSONObject jSONObject, int i, boolean z) throws JSONException;
}
