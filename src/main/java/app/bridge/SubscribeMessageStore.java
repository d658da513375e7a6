package app.bridge;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tt.miniapphost.AppbrandContext;

import java.util.LinkedHashSet;
import java.util.Set;

import app.host.core.json.JsonBuilder;
import app.activity.proxy.AppBrandApplication;
import app.core.base.runtime.feature.permission.AppBrandUtils;

/**
 * Each app gets its own preferences file named "Subscribe_Message_" plus the app id.
 */
public class SubscribeMessageStore {
    public String appId;

    private SharedPreferences getPrefs() {
        // The app id is looked up only while empty, then reused for every later access.
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = AppBrandApplication.getInstance().getAppInfo().appId;
        }
        return AppBrandUtils.getPreferences(AppbrandContext.getInst().getApplicationContext(), "Subscribe_Message_" + this.appId);
    }

    private String templateKey(String str) {
        return "template_" + str;
    }

    public void clearAll() {
        SharedPreferences prefs = getPrefs();
        // Only switches, the no-ask set and the main switch are cleared. The user, titles,
        // templates, limits and auth configs stay.
        for (String str : getNoAskTemplates()) {
            prefs.edit().remove("switch_" + str).apply();
        }
        prefs.edit().remove("no_ask_templates").apply();
        prefs.edit().remove("switch_main").apply();
    }

    public String getUser() {
        return getPrefs().getString("user", "");
    }

    public boolean getSwitch(String str) {
        // A template with no stored switch counts as on.
        return getPrefs().getBoolean("switch_" + str, true);
    }

    public boolean isMainSwitchOn() {
        return getPrefs().getBoolean("switch_main", true);
    }

    public boolean hasMainSwitch() {
        return getPrefs().contains("switch_main");
    }

    public String getTitle(String str) {
        return getPrefs().getString("title_" + str, "");
    }

    public Set<String> getNoAskTemplates() {
        // Returns an empty set when nothing is stored.
        return getPrefs().getStringSet("no_ask_templates", new LinkedHashSet<>());
    }

    public SubscribeAuthShowConfig getAuthConfig(int i, int i2) {
        String str;
        // Type 2 always selects the game-update config, whatever i2 is. Otherwise i2 of 2 means
        // persistent, anything else once. This mapping must match setAuthConfig.
        if (i == 2) {
            str = "auth_config_game_update";
        } else {
            str = i2 == 2 ? "auth_config_persistent" : "auth_config_once";
        }
        return new SubscribeAuthShowConfig(new JsonBuilder(getPrefs().getString(str, "")).build());
    }

    public long getLastUpdateTime() {
        return getPrefs().getLong("subscription_last_update_time", 0);
    }

    public TotalLimit getTotalLimit() {
        // The total limit shares the "template_" prefix with template entries.
        String string = getPrefs().getString(templateKey("total_limit"), "");
        // Both a missing value and "{}" mean no limit, so the method returns null.
        if (TextUtils.isEmpty(string) || TextUtils.equals("{}", string)) {
            return null;
        }
        return new TotalLimit(new JsonBuilder(string).build());
    }

    public TemplateMsgInfo getTemplate(String str) {
        String string = getPrefs().getString(templateKey(str), "");
        // Returns null for unknown template ids.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return new TemplateMsgInfo(str, new JsonBuilder(string).build());
    }

    public void setUser(String str) {
        getPrefs().edit().putString("user", str).apply();
    }

    public void setMainSwitch(boolean z) {
        getPrefs().edit().putBoolean("switch_main", z).apply();
    }

    public void markUpdated() {
        getPrefs().edit().putLong("subscription_last_update_time", System.currentTimeMillis()).apply();
    }

    public void setTitle(String str, String str2) {
        getPrefs().edit().putString("title_" + str, str2).apply();
    }

    public void saveTemplate(TemplateMsgInfo templateMsgInfo) {
        // Null templates are ignored rather than stored.
        if (templateMsgInfo != null) {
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
        if (stringSet != null) {
            stringSet = new LinkedHashSet<>(stringSet);
            stringSet.addAll(set);
            set = stringSet;
        }
        prefs.edit().putStringSet("no_ask_templates", set).apply();
    }

    public void setAuthConfig(int i, int i2, SubscribeAuthShowConfig subscribeAuthShowConfig) {
        String str;
        if (i == 2) {
            str = "auth_config_game_update";
        } else {
            str = i2 == 2 ? "auth_config_persistent" : "auth_config_once";
        }
        getPrefs().edit().putString(str, subscribeAuthShowConfig.toJson().toString()).apply();
    }

    public void setSwitch(String str, boolean z) {
        getPrefs().edit().putBoolean("switch_" + str, z).apply();
    }

    public void saveTemplateSubscription(String str, boolean z, String str2) {
        SharedPreferences prefs = getPrefs();
        // Seeds the main switch as on only when it is absent, so an earlier user choice is kept.
        if (!getPrefs().contains("switch_main")) {
            prefs.edit().putBoolean("switch_main", true).apply();
        }
        prefs.edit().putBoolean("switch_" + str, z).apply();
        // An empty title leaves any stored title unchanged.
        if (!TextUtils.isEmpty(str2)) {
            prefs.edit().putString("title_" + str, str2).apply();
        }
        Set<String> stringSet = prefs.getStringSet("no_ask_templates", null);
        // The first subscription starts a new insertion-ordered set.
        if (stringSet == null) {
            stringSet = new LinkedHashSet<>();
        } else {
            stringSet = new LinkedHashSet<>(stringSet);
        }
        stringSet.add(str);
        prefs.edit().putStringSet("no_ask_templates", stringSet).apply();
    }
}
