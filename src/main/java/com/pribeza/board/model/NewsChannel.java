/*
 * Describes a news channel by id, name and background drawable resource. It can be filled from
 * JSON through the serialized names and sent between components as a Parcelable. Equality and
 * hashing use only the id.
 */
package com.pribeza.board.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

// 新闻频道类，包含频道ID、名称和背景图片
public class NewsChannel implements Parcelable {

    @SerializedName("channel_id")
    public int id;
    @SerializedName("channel_name")
    public String channelName;
    @SerializedName("bg_res")
    public int bgRes; // 对应背景图片的资源id

    /**
     * Leaves bgRes at 0, since int fields default to 0.
     */
    public NewsChannel(int id, String channelName) {
        this.id = id;
        this.channelName = channelName;
    }

    public NewsChannel(int id, String channelName, int bgRes) {
        this.id = id;
        this.channelName = channelName;
        this.bgRes = bgRes;
    }

    /**
     * Two channels with the same id are equal even if their names or backgrounds differ, which
     * matters for list lookups and de-duplication.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || NewsChannel.class != o.getClass())
            return false;
        NewsChannel newsChannel = (NewsChannel) o;
        return id == newsChannel.id;
    }

    @Override
    public int hashCode() {
        // Hashes only id, which keeps it consistent with equals().
        return Objects.hash(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order id, name, bgRes must match the read order in the Parcel constructor, or the
     * fields are read back into the wrong places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.channelName);
        dest.writeInt(this.bgRes);
    }

    public NewsChannel(Parcel in) {
        this.id = in.readInt();
        this.channelName = in.readString();
        this.bgRes = in.readInt();
    }

    public static final Creator<NewsChannel> CREATOR = new Creator<NewsChannel>() {
        @Override
        public NewsChannel createFromParcel(Parcel source) {
            return new NewsChannel(source);
        }

        @Override
        public NewsChannel[] newArray(int size) {
            return new NewsChannel[size];
        }
    };
}
