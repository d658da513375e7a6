/*
 * Holds the strings for a share action (window picture, title, content, image URL and link URL),
 * built either from a JSON object or from a parcel. writeToParcel and CREATOR use the same
 * five-field order.
 */
package com.baidu.searchbox.discovery.novel.newuser;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ShareInfo implements Parcelable {

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            // Fields are assigned directly, in writeToParcel order: windowPic, title, content,
            // imageUrl, linkUrl.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.windowPic = source.readString();
            shareInfo.title = source.readString();
            shareInfo.content = source.readString();
            shareInfo.imageUrl = source.readString();
            shareInfo.linkUrl = source.readString();
            return shareInfo;
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    public String windowPic;
    public String title;
    public String content;
    public String imageUrl;
    public String linkUrl;

    /**
     * Each value uses optString, so a missing key yields an empty string instead of throwing. Keys
     * must match exactly, and they mix window_pic with camelCase imageUrl and linkUrl. A null json
     * throws NullPointerException.
     */
    public static ShareInfo fromJson(final JSONObject json) {
        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.windowPic = json.optString("window_pic");
        shareInfo.title = json.optString("title");
        shareInfo.content = json.optString("content");
        shareInfo.imageUrl = json.optString("imageUrl");
        shareInfo.linkUrl = json.optString("linkUrl");
        return shareInfo;
    }

    public String getWindowPic() {
        return windowPic;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(windowPic);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
    }
}
