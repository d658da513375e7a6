package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户配额数据结构的bean
 */
public class QuotaInfo {
    public int limitCount, curTotalCount, restLimitCount;

    public int getLimitCount() {
        return limitCount;
    }

    public int getCurTotalCount() {
        return curTotalCount;
    }

    public int getRestLimitCount() {
        return restLimitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setCurTotalCount(int curTotalCount) {
        this.curTotalCount = curTotalCount;
    }

    public void setRestLimitCount(int restLimitCount) {
        this.restLimitCount = restLimitCount;
    }

    public static QuotaInfo parse(String responseBody) {
        if(TextUtils.isEmpty(responseBody))return null;
        try {
            QuotaInfo quotaInfo = new QuotaInfo();
            JSONObject jsonObject = new JSONObject(responseBody);
            quotaInfo.curTotalCount = jsonObject.optInt("curTotalCount");
            quotaInfo.limitCount = jsonObject.optInt("limitCount");
            quotaInfo.restLimitCount = jsonObject.optInt("restLimitCount");
            return quotaInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
