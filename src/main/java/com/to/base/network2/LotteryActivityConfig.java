/*
 * Holds one lottery activity's settings, built either from a JSON string by parse or from a Parcel
 * by CREATOR, and written back to a Parcel by writeToParcel. The getters return the public fields
 * unchanged, and those fields can also be set directly.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lottery activity: its id, name, pictures, rights text and rules page.
 */
public class LotteryActivityConfig implements Parcelable {
    public int activityId;
    public String activityName;
    public String headPicUrl;
    public String imageUrl;
    public String prizePicUrl;
    public String rightsText;
    public String ruleUrl;

    public static LotteryActivityConfig parse(String json) {
        // Null or empty input gives null, with no parsing attempted.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            LotteryActivityConfig config = new LotteryActivityConfig();
            // optInt and optString don't throw for a missing key: a missing activityId becomes 0
            // and a missing string field becomes an empty string, so a partial object still yields
            // a config.
            config.activityId = obj.optInt("activityId");
            config.activityName = obj.optString("activityName");
            config.headPicUrl = obj.optString("headPicUrl");
            config.imageUrl = obj.optString("imageUrl");
            config.prizePicUrl = obj.optString("prizePicUrl");
            config.rightsText = obj.optString("rightsText");
            config.ruleUrl = obj.optString("ruleUrl");
            return config;
        } catch (JSONException e) {
            // Malformed JSON, or text that is not a JSON object, gives null instead of an
            // exception.
            return null;
        }
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrizePicUrl() {
        return prizePicUrl;
    }

    public String getRightsText() {
        return rightsText;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public static final Creator<LotteryActivityConfig> CREATOR = new Creator<LotteryActivityConfig>() {
        @Override
        public LotteryActivityConfig createFromParcel(Parcel in) {
            LotteryActivityConfig config = new LotteryActivityConfig();
            // Reads must follow writeToParcel's order exactly, one int and then six strings;
            // reordering either side shifts every later field.
            config.activityId = in.readInt();
            config.activityName = in.readString();
            config.headPicUrl = in.readString();
            config.imageUrl = in.readString();
            config.prizePicUrl = in.readString();
            config.rightsText = in.readString();
            config.ruleUrl = in.readString();
            return config;
        }

        @Override
        public LotteryActivityConfig[] newArray(int size) {
            return new LotteryActivityConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here and come back as null on the read side.
        dest.writeInt(activityId);
        dest.writeString(activityName);
        dest.writeString(headPicUrl);
        dest.writeString(imageUrl);
        dest.writeString(prizePicUrl);
        dest.writeString(rightsText);
        dest.writeString(ruleUrl);
    }
}
