/*
 * Persists subscription message settings for one app in a preferences file named after the app id,
 * which is looked up on first use. It keeps a main switch, per-template switches and titles, and
 * the set of no-ask templates. It also keeps serialized template and total-limit data, auth
 * display configs and a last-update time. Reads fall back to defaults: switches on, strings empty
 * and time zero. Writes use apply, so they complete asynchronously.
 */
package app.bridge;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tt.miniapphost.AppbrandContext;

import java.util.LinkedHashSet;
import java.util.Set;

import app.host.core.json.JsonBuilder;
import app.activity.proxy.AppBrandApplication;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class SubscribeMessageStore {
    public String appId;

    private SharedPreferences getPrefs() {
        // The app id is cached after the first lookup, so this store keeps using that app's file
        // on later calls.
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = AppBrandApplication.getInstance().getAppInfo().appId;
        }
        return AppBrandUtils.getPreferences(AppbrandContext.getInst().getApplicationContext(), "Subscribe_Message_" + this.appId);
    }

    /**
     * Total-limit data is stored under template_total_limit, so a template id of total_limit maps
     * to that same key.
     */
    private String templateKey(String templateId) {
        return "template_" + templateId;
    }

    /**
     * This removes only the switches of templates in the no-ask list, plus the list itself and the
     * main switch. Titles, templates, auth configs, the user and the update time remain.
     */
    public void clearAll() {
        SharedPreferences prefs = getPrefs();
        // The list must be read before it is removed below, or the per-template switch keys could
        // not be found.
        for (String templateId : getNoAskTemplates()) {
            prefs.edit().remove("switch_" + templateId).apply();
        }
        prefs.edit().remove("no_ask_templates").apply();
        prefs.edit().remove("switch_main").apply();
    }

    public String getUser() {
        return getPrefs().getString("user", "");
    }

    public boolean getSwitch(String templateId) {
        return getPrefs().getBoolean("switch_" + templateId, true);
    }

    public boolean isMainSwitchOn() {
        return getPrefs().getBoolean("switch_main", true);
    }

    public boolean hasMainSwitch() {
        // This tells an explicit main switch apart from the default true that isMainSwitchOn
        // returns.
        return getPrefs().contains("switch_main");
    }

    public String getTitle(String templateId) {
        return getPrefs().getString("title_" + templateId, "");
    }

    public Set<String> getNoAskTemplates() {
        // The returned set must not be modified, which is why addNoAskTemplates and
        // saveTemplateSubscription copy it before adding.
        return getPrefs().getStringSet("no_ask_templates", new LinkedHashSet<>());
    }

    public SubscribeAuthShowConfig getAuthConfig(int type, int timesType) {
        String key;
        // Type 2 always selects the game-update config, whatever timesType is. Otherwise timesType of 2 means
        // persistent, anything else once. This mapping must match setAuthConfig.
        if (type == 2) {
            key = "auth_config_game_update";
        } else {
            key = timesType == 2 ? "auth_config_persistent" : "auth_config_once";
        }
        return new SubscribeAuthShowConfig(new JsonBuilder(getPrefs().getString(key, "")).build());
    }

    public long getLastUpdateTime() {
        return getPrefs().getLong("subscription_last_update_time", 0);
    }

    public TotalLimit getTotalLimit() {
        String string = getPrefs().getString(templateKey("total_limit"), "");
        // Both an absent value and an empty JSON object mean no limit, so either gives null.
        if (TextUtils.isEmpty(string) || TextUtils.equals("{}", string)) {
            return null;
        }
        return new TotalLimit(new JsonBuilder(string).build());
    }

    public TemplateMsgInfo getTemplate(String templateId) {
        String string = getPrefs().getString(templateKey(templateId), "");
        // Only an empty string gives null here. Unlike getTotalLimit, a stored {} still builds a
        // template.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return new TemplateMsgInfo(templateId, new JsonBuilder(string).build());
    }

    public void setUser(String user) {
        getPrefs().edit().putString("user", user).apply();
    }

    public void setMainSwitch(boolean on) {
        getPrefs().edit().putBoolean("switch_main", on).apply();
    }

    public void markUpdated() {
        getPrefs().edit().putLong("subscription_last_update_time", System.currentTimeMillis()).apply();
    }

    public void setTitle(String templateId, String title) {
        getPrefs().edit().putString("title_" + templateId, title).apply();
    }

    public void saveTemplate(TemplateMsgInfo templateMsgInfo) {
        if (templateMsgInfo != null) {
            // A null argument is ignored, which leaves any earlier value in place.
            getPrefs().edit().putString(templateKey(templateMsgInfo.getTemplateId()), templateMsgInfo.toString()).apply();
        }
    }

    public void setTotalLimit(TotalLimit totalLimit) {
        if (totalLimit != null) {
            getPrefs().edit().putString(templateKey("total_limit"), totalLimit.toString()).apply();
        }
    }

    public void addNoAskTemplates(Set<String> set) {
        SharedPreferences prefs = getPrefs();
        Set<String> stringSet = prefs.getStringSet("no_ask_templates", null);
        // With no stored set, the caller's set is written as is. Otherwise a copy merged with it
        // is written.
        if (stringSet != null) {
            stringSet = new LinkedHashSet<>(stringSet);
            stringSet.addAll(set);
            set = stringSet;
        }
        prefs.edit().putStringSet("no_ask_templates", set).apply();
    }

    public void setAuthConfig(int type, int timesType, SubscribeAuthShowConfig subscribeAuthShowConfig) {
        String key;
        // This uses the same key mapping as getAuthConfig. For example, type 1 with timesType 2
        // goes to auth_config_persistent, and type 2 with any timesType goes to
        // auth_config_game_update.
        if (type == 2) {
            key = "auth_config_game_update";
        } else {
            key = timesType == 2 ? "auth_config_persistent" : "auth_config_once";
        }
        getPrefs().edit().putString(key, subscribeAuthShowConfig.toJson().toString()).apply();
    }

    public void setSwitch(String templateId, boolean on) {
        getPrefs().edit().putBoolean("switch_" + templateId, on).apply();
    }

    public void saveTemplateSubscription(String templateId, boolean on, String title) {
        SharedPreferences prefs = getPrefs();
        // The main switch is set on only when it is absent, so an explicit off stays off.
        if (!getPrefs().contains("switch_main")) {
            prefs.edit().putBoolean("switch_main", true).apply();
        }
        prefs.edit().putBoolean("switch_" + templateId, on).apply();
        // An empty title keeps any existing title.
        if (!TextUtils.isEmpty(title)) {
            prefs.edit().putString("title_" + templateId, title).apply();
        }
        Set<String> stringSet = prefs.getStringSet("no_ask_templates", null);
        if (stringSet == null) {
            stringSet = new LinkedHashSet<>();
        } else {
            stringSet = new LinkedHashSet<>(stringSet);
        }
        // Saving a template always adds it to the no-ask list. The set ignores duplicates and
        // keeps insertion order.
        stringSet.add(templateId);
        prefs.edit().putStringSet("no_ask_templates", stringSet).apply();
    }
}
