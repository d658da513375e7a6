/*
 * Holds one prize of the lottery wheel together with a draw's outcome fields. It is built from a
 * JSONObject by fromJson (or parse, which only delegates to it) or from a Parcel by CREATOR. Both
 * paths fill the same ten public fields, and the getters return those fields unchanged.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A prize of the lottery wheel (name, type, amount, picture) and, for a draw, its outcome
 * (lotteryResult, and the prize as won: prizeName, prizeType, prizeAmount, prizePicUrl).
 */
public class LotteryPrizeConfigBean implements Parcelable {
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
        // Same result as fromJson, including null for null input.
        return fromJson(json);
    }

    public static LotteryPrizeConfigBean fromJson(JSONObject json) {
        // A null object gives null; past this check nothing throws, since every read uses the opt
        // methods.
        if (json == null) {
            return null;
        }
        LotteryPrizeConfigBean bean = new LotteryPrizeConfigBean();
        // A missing int key becomes 0 and a missing string key an empty string; for example, an
        // object with only "name" gives id 0, type 0, amount 0 and empty picture links.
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

    public static final Creator<LotteryPrizeConfigBean> CREATOR = new Creator<LotteryPrizeConfigBean>() {
        @Override
        public LotteryPrizeConfigBean createFromParcel(Parcel in) {
            LotteryPrizeConfigBean bean = new LotteryPrizeConfigBean();
            // Ints and strings are interleaved in the order id, name, type, amount, imageUrl,
            // lotteryResult, prizeName, prizeType, prizeAmount, prizePicUrl. Any change to
            // writeToParcel's order must be mirrored here, or fields are read back shifted or as
            // the wrong type.
            bean.id = in.readInt();
            bean.name = in.readString();
            bean.type = in.readInt();
            bean.amount = in.readInt();
            bean.imageUrl = in.readString();
            bean.lotteryResult = in.readInt();
            bean.prizeName = in.readString();
            bean.prizeType = in.readInt();
            bean.prizeAmount = in.readInt();
            bean.prizePicUrl = in.readString();
            return bean;
        }

        @Override
        public LotteryPrizeConfigBean[] newArray(int size) {
            return new LotteryPrizeConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order mirrors createFromParcel; a new field must go at the same position in both.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(amount);
        dest.writeString(imageUrl);
        dest.writeInt(lotteryResult);
        dest.writeString(prizeName);
        dest.writeInt(prizeType);
        dest.writeInt(prizeAmount);
        dest.writeString(prizePicUrl);
    }
}
