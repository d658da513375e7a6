/*
 * Describes one matting entry as six fields filled from JSON by Gson names and carried between
 * Android components as a Parcelable. Equality and hashing cover the same six fields, so beans
 * decoded twice from the same data compare equal.
 */
package com.pribeza.board.model.matting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class MattingBean implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("userNum")
    public int userNum;

    @SerializedName("bgUrl")
    public String bgUrl;

    @SerializedName("modelUrl")
    public String modelUrl;

    @SerializedName("previewUrl")
    public String previewUrl;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance is never
        // equal to a MattingBean.
        if (obj == null || MattingBean.class != obj.getClass()) {
            return false;
        }

        MattingBean that = (MattingBean) obj;
        // The four strings use Objects.equals, so two beans with null in the same field still
        // match.
        return id == that.id && userNum == that.userNum && Objects.equals(title, that.title) &&
                Objects.equals(bgUrl, that.bgUrl) && Objects.equals(modelUrl, that.modelUrl) &&
                Objects.equals(previewUrl, that.previewUrl);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, which keeps equal beans in the same hash
        // bucket.
        return Objects.hash(id, title, userNum, bgUrl, modelUrl, previewUrl);
    }

    /**
     * Leaves id and userNum at 0 and every string at null until they are assigned.
     */
    public MattingBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels are read by position, so this write order must match the reads in the Parcel
        // constructor field for field.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(userNum);
        dest.writeString(bgUrl);
        dest.writeString(modelUrl);
        dest.writeString(previewUrl);
    }

    public MattingBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        userNum = in.readInt();
        bgUrl = in.readString();
        modelUrl = in.readString();
        previewUrl = in.readString();
    }

    /**
     * Android uses this creator to rebuild beans and arrays of beans from a Parcel.
     */
    public static final Creator<MattingBean> CREATOR = new Creator<MattingBean>() {
        @Override
        public MattingBean createFromParcel(Parcel source) {
            return new MattingBean(source);
        }

        @Override
        public MattingBean[] newArray(int size) {
            return new MattingBean[size];
        }
    };
}
