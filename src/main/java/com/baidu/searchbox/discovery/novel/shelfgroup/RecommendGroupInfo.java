/*
 * Holds one recommended group of books (id, name, description, plus parallel lists of book ids and
 * titles) and carries it across Android Parcels. writeToParcel writes three strings and then two
 * string lists, and CREATOR reads them back in exactly that order, so the two must change
 * together.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐书籍归类
 */
public class RecommendGroupInfo implements Parcelable {

    public String groupId;
    public String groupName;
    public String groupDesc;
    public List<String> bookIds = new ArrayList<>();
    public List<String> bookTitles = new ArrayList<>();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null list would be written as a null marker and read back as null, so null lists are
        // swapped for empty ones first; the reading side then gets empty lists.
        if (bookIds == null) {
            bookIds = new ArrayList<String>();
        }
        if (bookTitles == null) {
            bookTitles = new ArrayList<String>();
        }
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupDesc);
        dest.writeStringList(bookIds);
        dest.writeStringList(bookTitles);
    }

    public static final Parcelable.Creator<RecommendGroupInfo> CREATOR = new Parcelable.Creator<RecommendGroupInfo>() {
        public RecommendGroupInfo createFromParcel(Parcel source) {
            RecommendGroupInfo recommendGroupInfo = new RecommendGroupInfo();
            recommendGroupInfo.groupId = source.readString();
            recommendGroupInfo.groupName = source.readString();
            recommendGroupInfo.groupDesc = source.readString();
            // Read order must mirror writeToParcel: three strings, then ids before titles.
            recommendGroupInfo.bookIds = source.createStringArrayList();
            recommendGroupInfo.bookTitles = source.createStringArrayList();
            return recommendGroupInfo;
        }

        public RecommendGroupInfo[] newArray(int size) {
            return new RecommendGroupInfo[size];
        }
    };

}
