package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.ipc.miniapp.annotation.Annotation2;
import app.host.runtime.subscribe.SubscribeCallback;

public interface BridgeApi {
    @Annotation2
    void clearAll();

    @Annotation2
    PermissionInfo getAppInfo();

    @Annotation2
    SubscribeCallback.SubscribeState getSubscribeByType(int i);

    @Annotation2
    List<SubscribeCallback.SubscribeState> getSubscribeList();

    /**
     * May return null, so callers must check the result.
     */
    @Nullable
    @Annotation2
    Set<SubscribeCallback.SubscribeState> getSubscribeStates(String str, Set<SubscribeCallback.SubscribeState> set);

    @Annotation2
    SubscribeCallback.SubscribeState getSubscribeState(String str);

    @Annotation2
    void setNotifyMode(int i);

    @Annotation2
    void setSubscribeByType(int i, boolean z);

    @Annotation2
    void setSubscribeTitle(@NonNull String str, @NonNull String str2);

    @Annotation2
    void showSubscribeDialog(Activity activity, String str);

    /**
     * Can throw JSONException while reading the given object; callers must handle it.
     */
    @Annotation2
    void subscribe(JSONObject jSONObject) throws JSONException;

    /**
     * Also throws JSONException for the passed object.
     */
    @Annotation2
    void subscribeWithOptions(JSONObject jSONObject, int i, boolean z) throws JSONException;
}
