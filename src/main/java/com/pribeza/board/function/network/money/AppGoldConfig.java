/*
 * Parses a gold plan from JSON: plan identifiers, two rule strings and a list of ConfigBean
 * entries. fromJson fills the list through ConfigBean.fromJson, and getConfigById finds an entry
 * by its type field. Values such as timeGranularityRestCount are kept only in memory after
 * parsing, and decreaseRestCount changes them there.
 */
package com.pribeza.board.function.network.money;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppGoldConfig {
    /**
     * Fixed type numbers that can be passed to getConfigById. They are not contiguous: 2 to 6,
     * then 11 to 14.
     */
    public final static int CONFIG_TYPE_11 = 11;
    public final static int CONFIG_TYPE_12 = 12;
    public final static int CONFIG_TYPE_13 = 13;
    public final static int CONFIG_TYPE_14 = 14;
    public final static int CONFIG_TYPE_2 = 2;
    public final static int CONFIG_TYPE_3 = 3;
    public final static int CONFIG_TYPE_4 = 4;
    public final static int CONFIG_TYPE_5 = 5;
    public final static int CONFIG_TYPE_6 = 6;
    public int id;
    public String appId;
    public String planId;
    /**
     * Stays null when the JSON has no configList array. It is an empty list when the array exists
     * but holds no objects.
     */
    public List<ConfigBean> configList;
    public String bubbleGoldRule;
    public String goldGroupRule;

    /**
     * Returns null for a null or empty string and for text that is not a JSON object. Missing
     * scalar keys become 0 or an empty string.
     */
    public static AppGoldConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(json);
            AppGoldConfig appGoldConfig = new AppGoldConfig();
            appGoldConfig.id = data.optInt("id");
            appGoldConfig.appId = data.optString("appId");
            appGoldConfig.planId = data.optString("planId");
            JSONArray jsonArray = data.optJSONArray("configList");
            if (jsonArray != null) {
                appGoldConfig.configList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and
                    // ConfigBean.fromJson passes that null back. The check below then skips it, so
                    // for [{...}, 5, {...}] the list keeps two entries.
                    JSONObject configJsonObj = jsonArray.optJSONObject(i);
                    ConfigBean configBean = ConfigBean.fromJson(configJsonObj);
                    if (configBean != null) {
                        appGoldConfig.configList.add(configBean);
                    }
                }
            }
            appGoldConfig.bubbleGoldRule = data.optString("bubbleGoldRule");
            appGoldConfig.goldGroupRule = data.optString("goldGroupRule");
            return appGoldConfig;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlanId() {
        return planId;
    }

    public List<ConfigBean> getConfigList() {
        return configList;
    }

    /** Returns the first config whose type matches the given value. */
    public ConfigBean getConfigById(int id) {
        // Matches on type, not on the id field, despite the method's name. For entries typed 3, 5,
        // 3, a lookup of 3 returns the first one. A null or empty list, or no match, yields null.
        if (configList == null || configList.isEmpty()) {
            return null;
        }
        for (ConfigBean configBean : configList) {
            if (id == ConfigBean.typeOf(configBean)) {
                return configBean;
            }
        }
        return null;
    }

    public String getBubbleGoldRule() {
        return bubbleGoldRule;
    }

    public String getGoldGroupRule() {
        return goldGroupRule;
    }

    /**
     * One entry of the plan. fromJson fills each field, apart from configName, from the JSON key
     * with the same name.
     */
    public static class ConfigBean implements Serializable {
        public int id;

        public int baseConfigId;
        /**
         * fromJson does not read this field, so it stays empty until setConfigName is called.
         */
        public String configName = "";
        public int type;

        public String timeGranularity;

        public int timeGranularityValue;

        public int timeGranularityCount;
        public int timeGranularityRestCount;

        public String goldGranularity;

        public int goldGranularityValue;

        public int goldGranularityStartValue;

        public int goldGranularityEndValue;

        public int cumulativeLimit;
        public int batchAddValue;
        public int cumulativeGoldLimit;
        public int mobileNetworkTimeGranularityValue;
        public int goldDayLimitValue;
        public int goldDayLimitValueRest;

        /**
         * Static accessor used by getConfigById. config must not be null, or the field read throws
         * NullPointerException.
         */
        public static int typeOf(ConfigBean config) {
            return config.type;
        }

        public int getId() {
            return id;
        }

        public int getBaseConfigId() {
            return baseConfigId;
        }

        public int getType() {
            return type;
        }

        public String getTimeGranularity() {
            return timeGranularity;
        }

        public int getTimeGranularityCount() {
            return timeGranularityCount;
        }

        public int getTimeGranularityRestCount() {
            return timeGranularityRestCount;
        }

        public int getTimeGranularityValue() {
            return timeGranularityValue;
        }

        public String getGoldGranularity() {
            return goldGranularity;
        }

        public int getGoldGranularityValue() {
            return goldGranularityValue;
        }

        public int getGoldGranularityEndValue() {
            return goldGranularityEndValue;
        }

        public int getGoldGranularityStartValue() {
            return goldGranularityStartValue;
        }

        public int getCumulativeLimit() {
            return cumulativeLimit;
        }

        public int getBatchAddValue() {
            return batchAddValue;
        }

        public int getCumulativeGoldLimit() {
            return cumulativeGoldLimit;
        }

        public String getConfigName() {
            return configName;
        }

        public int getMobileNetworkTimeGranularityValue() {
            return mobileNetworkTimeGranularityValue;
        }

        public int getGoldDayLimitValue() {
            return goldDayLimitValue;
        }

        public int getGoldDayLimitValueRest() {
            return goldDayLimitValueRest;
        }

        public void setConfigName(String configName) {
            this.configName = configName;
        }

        /**
         * Lowers the remaining count by one with no lower bound, so a parsed value of 0 becomes
         * -1. The change is not written back to any JSON.
         */
        public void decreaseRestCount() {
            this.timeGranularityRestCount -= 1;
        }

        /**
         * Returns null only for a null object. Every key missing from it reads as 0, or as an
         * empty string for the two granularity name fields. An entry without type therefore gets
         * type 0 and can only be found by getConfigById(0).
         */
        public static ConfigBean fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            ConfigBean configBean = new ConfigBean();

            configBean.id = jsonObject.optInt("id");
            configBean.baseConfigId = jsonObject.optInt("baseConfigId");
            configBean.type = jsonObject.optInt("type");
            configBean.timeGranularity = jsonObject.optString("timeGranularity");
            configBean.timeGranularityValue = jsonObject.optInt("timeGranularityValue");
            configBean.timeGranularityCount = jsonObject.optInt("timeGranularityCount");
            configBean.timeGranularityRestCount = jsonObject.optInt("timeGranularityRestCount");
            configBean.goldGranularity = jsonObject.optString("goldGranularity");
            configBean.goldGranularityValue = jsonObject.optInt("goldGranularityValue");
            configBean.goldGranularityStartValue = jsonObject.optInt("goldGranularityStartValue");
            configBean.goldGranularityEndValue = jsonObject.optInt("goldGranularityEndValue");
            configBean.cumulativeLimit = jsonObject.optInt("cumulativeLimit");
            configBean.batchAddValue = jsonObject.optInt("batchAddValue");
            configBean.cumulativeGoldLimit = jsonObject.optInt("cumulativeGoldLimit");
            configBean.mobileNetworkTimeGranularityValue = jsonObject.optInt("mobileNetworkTimeGranularityValue");
            configBean.goldDayLimitValue = jsonObject.optInt("goldDayLimitValue");
            configBean.goldDayLimitValueRest = jsonObject.optInt("goldDayLimitValueRest");
            return configBean;
        }
    }
}
