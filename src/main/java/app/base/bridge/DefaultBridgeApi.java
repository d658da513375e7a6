package app.base.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.bridge.BridgeApi;
import app.bridge.PermissionInfo;
import app.host.runtime.subscribe.SubscribeCallback;

/**
 * Used when the host has no subscription messages of its own: it lists no subscriptions and
 * gives no permission texts, and keeps the notify mode, the switches and the titles it is told.
 */
public class DefaultBridgeApi implements BridgeApi {

    public int notifyMode;
    public final Map<Integer, Boolean> switches = new HashMap<>();
    public final Map<String, String> titles = new HashMap<>();

    @Override
    public void clearAll() {
        switches.clear();
        titles.clear();
    }

    @Override
    public PermissionInfo getAppInfo() {
        return null;
    }

    @Override
    public SubscribeCallback.SubscribeState getSubscribeByType(int type) {
        return null;
    }

    @Override
    public List<SubscribeCallback.SubscribeState> getSubscribeList() {
        return new ArrayList<>();
    }

    @Nullable
    @Override
    public Set<SubscribeCallback.SubscribeState> getSubscribeStates(String appId, Set<SubscribeCallback.SubscribeState> set) {
        return set;
    }

    @Override
    public SubscribeCallback.SubscribeState getSubscribeState(String key) {
        return null;
    }

    @Override
    public void setNotifyMode(int mode) {
        notifyMode = mode;
    }

    @Override
    public void setSubscribeByType(int type, boolean enabled) {
        switches.put(type, enabled);
    }

    @Override
    public void setSubscribeTitle(@NonNull String key, @NonNull String title) {
        titles.put(key, title);
    }

    @Override
    public void showSubscribeDialog(Activity activity, String appId) {
        // No subscriptions to show.
    }

    @Override
    public void subscribe(JSONObject object) {
        // Nothing subscribed, so nothing is added.
    }

    @Override
    public void subscribeWithOptions(JSONObject object, int type, boolean enabled) {
        switches.put(type, enabled);
    }
}
