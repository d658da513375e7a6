/*
 * Maps one JSON object describing a check-in day to a plain bean, including its prize
 * configuration, through the static fromJson.
 */
package app.data.model;

import com.to.base.network2.LotteryPrizeConfigBean;

import org.json.JSONObject;

public class CheckInDay {

    public int activityId;
    public int day;
    public int id;
    public boolean isChecked;
    public String name;
    public int prizeConfigId;
    public LotteryPrizeConfigBean prizeConfig;

    public boolean isChecked() {
        return isChecked;
    }

    public int getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrizeConfigId() {
        return prizeConfigId;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setPrizeConfigId(int prizeConfigId) {
        this.prizeConfigId = prizeConfigId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public LotteryPrizeConfigBean getPrizeConfig() {
        return prizeConfig;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrizeConfig(LotteryPrizeConfigBean prizeConfig) {
        this.prizeConfig = prizeConfig;
    }

    /**
     * Returns null only for a null input; missing keys give 0, false or an empty string.
     */
    public static CheckInDay fromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        CheckInDay instance = new CheckInDay();
        instance.activityId = data.optInt("activityId");
        instance.day = data.optInt("day");
        instance.id = data.optInt("id");
        instance.isChecked = data.optBoolean("isChecked");
        instance.name = data.optString("name");
        instance.prizeConfigId = data.optInt("prizeConfigId");
        // The prize is read from the key drawPrizeConfig, and a missing object passes null on to
        // LotteryPrizeConfigBean.fromJson.
        instance.prizeConfig = LotteryPrizeConfigBean.fromJson(data.optJSONObject("drawPrizeConfig"));

        return instance;
    }

}
