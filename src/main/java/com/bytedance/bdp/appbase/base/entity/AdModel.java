/*
 * Represents one ad entry (app id, title, numeric ad type) that can be passed between Android
 * components as a Parcelable or built from JSON. writeToParcel and the Parcel constructor must
 * keep the same field order: appId, title, then adType.
 */
package com.bytedance.bdp.appbase.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdModel implements Parcelable {

    public String appId;
    public String title;
    public int adType;

    public AdModel() {

    }


    /**
     * Reads fields in the order writeToParcel wrote them; reordering either side would put the
     * title into appId and read the int from the wrong position.
     */
    public AdModel(Parcel source) {
        appId = source.readString();
        title = source.readString();
        adType = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(title);
        dest.writeInt(adType);
    }

    /**
     * Android finds this public static field by name to rebuild instances when reading a Parcel.
     */
    public static final Parcelable.Creator<AdModel> CREATOR = new Creator<AdModel>() {

        @Override
        public AdModel createFromParcel(Parcel source) {
            return new AdModel(source);
        }

        @Override
        public AdModel[] newArray(int size) {
            return new AdModel[size];
        }
    };

    /**
     * One entry of a program's ad array ({"appId", "title", "adType"}); throws on text that is not
     * a JSON object.
     */
    public static AdModel fromJson(String json) throws org.json.JSONException {
        org.json.JSONObject object = new org.json.JSONObject(json);
        AdModel model = new AdModel();
        // Missing keys take defaults instead of throwing, so {"appId":"a"} yields adType 0.
        model.appId = object.optString("appId");
        model.title = object.optString("title");
        model.adType = object.optInt("adType");
        return model;
    }
}
