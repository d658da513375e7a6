package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户活跃度数据记录
 */
public class UserActiveRecord {
    public int activeDayCount;
    public String appId;
    public String appUserId;
    public int id;
    public String lastActiveDate;
    public String lastUpdateDate;
    public String planId;
    public String sysUserId;
    public int value;

    public String getPlanId() {
        return planId;
    }

    public String getAppId() {
        return appId;
    }

    public int getValue() {
        return value;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public int getId() {
        return id;
    }

    public int getActiveDayCount() {
        return activeDayCount;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }


    public static UserActiveRecord parse(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            UserActiveRecord record = new UserActiveRecord();
            record.activeDayCount = jsonObject.optInt("activeDayCount");
            record.appId = jsonObject.optString("appId");
            record.appUserId = jsonObject.optString("appUserId");
            record.id = jsonObject.optInt("id");
            record.lastActiveDate = jsonObject.optString("lastActiveDate");
            record.lastUpdateDate = jsonObject.optString("lastUpdateDate");
            record.planId = jsonObject.optString("planId");
            record.sysUserId = jsonObject.optString("sysUserId");
            record.value = jsonObject.optInt("value");
            return record;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
