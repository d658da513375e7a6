/*
 * Maps one withdraw tier's JSON object onto public fields through fromJson, which doesn't throw
 * and gives null only for a null object. Being Serializable, a tier can be passed on whole, and
 * the getters return the fields unchanged.
 */
package com.to.base.network2;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One withdraw tier from the app server: the coins (gold) it costs, the cash (income) it pays, and
 * the conditions (level, login or check-in days, active days) and counts that gate it.
 */
public class WithdrawConfigBean implements Serializable {
    public String id;
    /**
     * gold and income stay strings as sent, so nothing is parsed or rounded here; any arithmetic
     * on them needs a parse first.
     */
    public String gold;
    public String income;
    public int typeValue;
    public int conditionType;
    public int userLevel;
    public int loginDay;
    public int withdrawDay;
    public int ctActiveDay;
    public int leftCount;
    public int isNewUser;
    public int orderStatus;
    public String cornerUrl;
    public String goneMessage;
    public String goneResetMessage;

    public static WithdrawConfigBean fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WithdrawConfigBean bean = new WithdrawConfigBean();
        // Every optInt field is 0 and every optString field empty when its key is missing, so an
        // empty object gives a tier with an empty id and all counts and conditions at 0.
        bean.id = json.optString("id");
        bean.gold = json.optString("gold");
        bean.income = json.optString("income");
        bean.typeValue = json.optInt("typeValue");
        bean.conditionType = json.optInt("conditionType");
        bean.userLevel = json.optInt("userLevel");
        bean.loginDay = json.optInt("loginDay");
        bean.withdrawDay = json.optInt("withdrawDay");
        bean.ctActiveDay = json.optInt("ctActiveDay");
        bean.leftCount = json.optInt("leftCount");
        bean.isNewUser = json.optInt("isNewUser");
        bean.orderStatus = json.optInt("orderStatus");
        // cornerUrl and the two gone messages follow the same rule and are empty strings when
        // absent.
        bean.cornerUrl = json.optString("cornerUrl");
        bean.goneMessage = json.optString("goneMessage");
        bean.goneResetMessage = json.optString("goneResetMessage");
        return bean;
    }

    public String getId() {
        return id;
    }

    public String getGold() {
        return gold;
    }

    public String getIncome() {
        return income;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public int getConditionType() {
        return conditionType;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getLoginDay() {
        return loginDay;
    }

    public int getWithdrawDay() {
        return withdrawDay;
    }

    public int getCtActiveDay() {
        return ctActiveDay;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getCornerUrl() {
        return cornerUrl;
    }

    public String getGoneMessage() {
        return goneMessage;
    }

    public String getGoneResetMessage() {
        return goneResetMessage;
    }
}
