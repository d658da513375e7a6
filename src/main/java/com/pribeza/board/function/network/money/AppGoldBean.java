/*
 * Holds one gold record for a user: the config it came from, gold value, cycle count, an added
 * flag, a time string and a package name. The two fromJson methods build it from a string or from
 * a parsed object. They read each field with opt getters, so a missing key gives 0, false or an
 * empty string instead of an error.
 */
package com.pribeza.board.function.network.money;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppGoldBean implements Serializable {
    public String userId;
    public int configId;
    public int configType;
    public int appDuration;
    public int cycleCount;
    public int goldValue;
    public int id;
    public boolean isAdded;
    public String time;

    public String appPackName;

    public AppGoldBean() {
    }

    /**
     * Sets id from the given type and goldValue from value. Every other field keeps its default,
     * and isAdded is set to false explicitly.
     */
    public AppGoldBean(int appType, int value) {
        id = appType;
        goldValue = value;
        isAdded = false;
    }

    /**
     * Returns null for a null or empty string and for text that does not parse as a JSON object,
     * so callers must check the result for null.
     */
    public static AppGoldBean fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static AppGoldBean fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        AppGoldBean appGoldBean = new AppGoldBean();
        // The JSON key is appUserId while the field is userId, and getAppUserId returns that
        // field.
        appGoldBean.userId = jsonObject.optString("appUserId");
        appGoldBean.configId = jsonObject.optInt("configId");
        appGoldBean.configType = jsonObject.optInt("configType");
        appGoldBean.cycleCount = jsonObject.optInt("cycleCount");
        appGoldBean.goldValue = jsonObject.optInt("goldValue");
        appGoldBean.id = jsonObject.optInt("id");
        appGoldBean.isAdded = jsonObject.optBoolean("isAdded");
        appGoldBean.time = jsonObject.optString("time");
        appGoldBean.appDuration = jsonObject.optInt("appDuration");

        appGoldBean.appPackName = jsonObject.optString("appPackName");
        return appGoldBean;
    }

    public int getId() {
        return id;
    }

    public int getGoldValue() {
        return goldValue;
    }

    public boolean isIsAdded() {
        return isAdded;
    }

    public int getAppDuration() {
        return appDuration;
    }

    public int getConfigType() {
        return configType;
    }

    public String getTime() {
        return time;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public int getConfigId() {
        return configId;
    }

    public String getAppUserId() {
        return userId;
    }

    public String getAppPackName() {
        return appPackName;
    }

    public void setAppPackName(String appPackName) {
        this.appPackName = appPackName;
    }
}
