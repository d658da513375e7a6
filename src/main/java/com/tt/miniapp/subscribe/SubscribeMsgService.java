package com.tt.miniapp.subscribe;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.tt.miniapphost.AppBrandLogger;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.SettingsHolder;
import app.bridge.SubscribeAuthShowConfig;
import app.bridge.SubscribeMessageStore;
import app.bridge.SubscribeMsgRecord;
import app.bridge.SubscriptionFromServer;
import app.bridge.TemplateMsgInfo;
import app.bridge.TotalLimit;
import app.net.http.NetworkRequest;
import app.preload.HostInfoProvider;
import app.preload.HttpRequestDispatcher;

/**
 * The running program's message subscriptions: its templates and the texts of the asking dialog
 * come from the platform server ("subscribe/templates") and are kept in the program's store with
 * the user's switches; the user's answers go back to the server ("subscribe/report").
 */
public class SubscribeMsgService {

    private static final String TAG = "SubscribeMsgService";

    private final SubscribeMessageStore store = new SubscribeMessageStore();

    /** Told how a report of subscriptions ended: each template "accept" or "reject". */
    public interface Callback {
        void onFailure(int code, String errMsg);

        void onSuccess(ArrayMap<String, String> results);
    }

    /** Told when the templates' info could not be had from the server. */
    public interface InitListener {
        void onFailure(int code, String errMsg);
    }

    /**
     * Fetches the templates not known yet (or known for more than two hours) and the dialog texts;
     * runs on the caller's (worker) thread.
     */
    public void initAuthShowInfo(JSONArray tmplIds, InitListener listener) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < tmplIds.length(); i++) {
            TemplateMsgInfo known = store.getTemplate(tmplIds.optString(i));
            if (known == null || known.isExpired()) {
                ids.append(ids.length() > 0 ? "," : "").append(tmplIds.optString(i));
            }
        }
        if (ids.length() == 0) {
            return;
        }
        String url = SettingsHolder.getInstance().getBaseUrl() + "subscribe/templates?appid="
                + Uri.encode(AppBrandApplication.getInstance().getAppInfo().appId) + "&tmpl_ids=" + Uri.encode(ids.toString());
        String body = HttpRequestDispatcher.getInstance().fetch(url).getBodyString();
        if (TextUtils.isEmpty(body)) {
            listener.onFailure(-1, "templates unavailable");
            return;
        }
        try {
            JSONObject result = new JSONObject(body);
            if (result.optInt("error", -1) != 0) {
                listener.onFailure(result.optInt("error", -1), result.optString("message"));
                return;
            }
            JSONObject data = result.getJSONObject("data");
            JSONObject templates = data.optJSONObject("templates");
            Iterator<String> keys = templates != null ? templates.keys() : Collections.emptyIterator();
            while (keys.hasNext()) {
                String id = keys.next();
                store.saveTemplate(new TemplateMsgInfo(id, templates.getJSONObject(id)));
            }
            JSONObject configs = data.optJSONObject("auth_configs");
            if (configs != null) {
                store.setAuthConfig(1, 1, new SubscribeAuthShowConfig(configs.optJSONObject("once")));
                store.setAuthConfig(1, 2, new SubscribeAuthShowConfig(configs.optJSONObject("persistent")));
                store.setAuthConfig(2, 1, new SubscribeAuthShowConfig(configs.optJSONObject("game_update")));
            }
            if (data.optJSONObject("total_limit") != null) {
                store.setTotalLimit(new TotalLimit(data.optJSONObject("total_limit")));
            }
            store.markUpdated();
        } catch (JSONException e) {
            AppBrandLogger.e(TAG, "initAuthShowInfo", e);
            listener.onFailure(-1, "templates unavailable");
        }
    }

    public TemplateMsgInfo getTemplateMsgInfo(String templateId) {
        return store.getTemplate(templateId);
    }

    public TotalLimit getTotalLimit() {
        return store.getTotalLimit();
    }

    public boolean isMainSwitchOn() {
        return store.isMainSwitchOn();
    }

    /** Whether the user's main switch was ever set. */
    public boolean checkMainSwitchSimple() {
        return store.hasMainSwitch();
    }

    public void recordMainSwitch(boolean on) {
        store.setMainSwitch(on);
    }

    /** The templates answered "keep my choice", each with its title and switch (the settings page's list). */
    public Set<SubscriptionFromServer> getNoAskSubscriptions() {
        Set<SubscriptionFromServer> subscriptions = new LinkedHashSet<>();
        for (String templateId : store.getNoAskTemplates()) {
            subscriptions.add(new SubscriptionFromServer(templateId, store.getTitle(templateId), store.getSwitch(templateId)));
        }
        return subscriptions;
    }

    public void recordTemplateSwitch(String templateId, boolean on) {
        store.setSwitch(templateId, on);
    }

    public boolean isTemplateMsgNoAsk(String templateId) {
        return store.getNoAskTemplates().contains(templateId);
    }

    public boolean isTemplateMsgSwitchOn(String templateId) {
        return store.getSwitch(templateId);
    }

    public SubscribeAuthShowConfig getAuthShowConfig(int type, int timesType) {
        return store.getAuthConfig(type, timesType);
    }

    /** Another user signed in: the previous user's switches are dropped. */
    public void notifyUserUpdate(String userId) {
        if (!TextUtils.isEmpty(userId) && !userId.equals(store.getUser())) {
            store.clearAll();
            store.setUser(userId);
        }
    }

    /**
     * Sends the answers to the server; once it takes them, the ones to keep without asking again
     * (types 2 and 3) are remembered with their switch on or off.
     */
    public void reportSubscriptions(List<SubscribeMsgRecord> records, Callback callback) {
        NetworkRequest request = new NetworkRequest(SettingsHolder.getInstance().getBaseUrl() + "subscribe/report", "POST", false);
        JSONArray list = new JSONArray();
        ArrayMap<String, String> results = new ArrayMap<>();
        for (SubscribeMsgRecord record : records) {
            list.put(record.toJson());
            results.put(record.templateId, record.type == 3 ? "reject" : "accept");
        }
        request.addParam("appid", AppBrandApplication.getInstance().getAppInfo().appId);
        request.addParam("user_id", HostInfoProvider.get().userId);
        request.addParam("records", list.toString());
        String body = HttpRequestDispatcher.getInstance().send(request).getBodyString();
        try {
            JSONObject result = new JSONObject(TextUtils.isEmpty(body) ? "{}" : body);
            if (result.optInt("error", -1) != 0) {
                callback.onFailure(result.optInt("error", -1), result.optString("message"));
                return;
            }
        } catch (JSONException e) {
            callback.onFailure(-1, "report failed");
            return;
        }
        for (SubscribeMsgRecord record : records) {
            if (record.type != 1) {
                TemplateMsgInfo info = store.getTemplate(record.templateId);
                store.saveTemplateSubscription(record.templateId, record.type == 2, info != null ? info.getTitle() : "");
            }
        }
        callback.onSuccess(results);
    }
}
