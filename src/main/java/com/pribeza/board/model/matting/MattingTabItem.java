/*
 * Holds one matting tab's id and title, filled from JSON by name and passed between components as
 * a Parcelable.
 */
package com.pribeza.board.model.matting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MattingTabItem implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    /**
     * Reads id before title, the same order writeToParcel writes them; swapping either side would
     * mismatch the int and string reads.
     */
    public MattingTabItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MattingTabItem> CREATOR = new Creator<MattingTabItem>() {
        @Override
        public MattingTabItem createFromParcel(Parcel source) {
            return new MattingTabItem(source);
        }

        @Override
        public MattingTabItem[] newArray(int size) {
            return new MattingTabItem[size];
        }
    };
}
