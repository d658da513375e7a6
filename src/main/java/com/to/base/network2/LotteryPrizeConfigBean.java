package com.to.base.network2;

import org.json.JSONObject;

/**
 * A prize of the lottery wheel (name, type, amount, picture) and, for a draw, its outcome
 * (lotteryResult, and the prize as won: prizeName, prizeType, prizeAmount, prizePicUrl).
 */
public class LotteryPrizeConfigBean {
    public int id;
    public String name;
    public int type;
    public int amount;
    public String imageUrl;
    public int lotteryResult;
    public String prizeName;
    public int prizeType;
    public int prizeAmount;
    public String prizePicUrl;

    public static LotteryPrizeConfigBean parse(JSONObject json) {
        return fromJson(json);
    }

    public static LotteryPrizeConfigBean fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        LotteryPrizeConfigBean bean = new LotteryPrizeConfigBean();
        bean.id = json.optInt("id");
        bean.name = json.optString("name");
        bean.type = json.optInt("type");
        bean.amount = json.optInt("amount");
        bean.imageUrl = json.optString("imageUrl");
        bean.lotteryResult = json.optInt("lotteryResult");
        bean.prizeName = json.optString("prizeName");
        bean.prizeType = json.optInt("prizeType");
        bean.prizeAmount = json.optInt("prizeAmount");
        bean.prizePicUrl = json.optString("prizePicUrl");
        return bean;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLotteryResult() {
        return lotteryResult;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public int getPrizeAmount() {
        return prizeAmount;
    }

    public String getPrizePicUrl() {
        return prizePicUrl;
    }
}
