package com.baidu.searchbox.discovery.novel.guide;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The new-user bonus popup's data, handed to the float guide as the "extra" of its intent: the
 * bonus image (or, in gift-select mode, the gift image), whether it is the one-day adoption and
 * whether the popup closes by itself.
 */
public class NovelNewUserBonusData implements Parcelable {
    public String imageUrl;
    public String giftSelectImageUrl;
    public boolean giftSelect;
    public boolean oneDayAdopted;
    public boolean autoClose;

    public static final Creator<NovelNewUserBonusData> CREATOR = new Creator<NovelNewUserBonusData>() {

        @Override
        public NovelNewUserBonusData createFromParcel(Parcel source) {
            NovelNewUserBonusData data = new NovelNewUserBonusData();
            data.imageUrl = source.readString();
            data.giftSelectImageUrl = source.readString();
            data.giftSelect = source.readInt() == 1;
            data.oneDayAdopted = source.readInt() == 1;
            data.autoClose = source.readInt() == 1;
            return data;
        }

        @Override
        public NovelNewUserBonusData[] newArray(int size) {
            return new NovelNewUserBonusData[size];
        }
    };

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBonusImageUrl() {
        return imageUrl;
    }

    public String getGiftSelectImageUrl() {
        return giftSelectImageUrl;
    }

    public boolean isGiftSelect() {
        return giftSelect;
    }

    public boolean isOneDayAdopted() {
        return oneDayAdopted;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(giftSelectImageUrl);
        dest.writeInt(giftSelect ? 1 : 0);
        dest.writeInt(oneDayAdopted ? 1 : 0);
        dest.writeInt(autoClose ? 1 : 0);
    }
}
