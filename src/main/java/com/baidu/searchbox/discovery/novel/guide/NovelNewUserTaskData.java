/*
 * Carries one new-user task as nine strings (id, name, description, status, icon, link, button
 * text, image URL and an extra value) and passes it between Android components as a Parcelable.
 * CREATOR rebuilds an instance through the setters from a parcel written by writeToParcel, so the
 * two must list fields in the same order.
 */
package com.baidu.searchbox.discovery.novel.guide;

import android.os.Parcel;
import android.os.Parcelable;

public class NovelNewUserTaskData implements Parcelable {
    public String taskId;
    public String taskName;
    public String desc;
    public String status;
    public String icon;
    public String url;
    public String btnText;
    public String extra;
    public String imageUrl;

    /**
     * Reads imageUrl before extra, matching writeToParcel rather than the order the fields are
     * declared in. Swapping the two reads would exchange their values with no error, since both
     * are strings.
     */
    public static final Creator<NovelNewUserTaskData> CREATOR = new Creator<NovelNewUserTaskData>() {

        @Override
        public NovelNewUserTaskData createFromParcel(Parcel source) {
            NovelNewUserTaskData modle = new NovelNewUserTaskData();
            modle.setTaskId(source.readString());
            modle.setTaskName(source.readString());
            modle.setDesc(source.readString());
            modle.setStatus(source.readString());
            modle.setIcon(source.readString());
            modle.setUrl(source.readString());
            modle.setBtnText(source.readString());
            modle.setImageUrl(source.readString());
            modle.setExtra(source.readString());
            return modle;
        }

        @Override
        public NovelNewUserTaskData[] newArray(int size) {
            return new NovelNewUserTaskData[size];
        }
    };

    /**
     * Leaves every field null; CREATOR fills them in afterwards.
     */
    public NovelNewUserTaskData() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These nine writeString calls are the parcel layout. A new field must be added at the
        // same position in createFromParcel, and any reordering silently misassigns values because
        // every slot is a string.
        dest.writeString(taskId);
        dest.writeString(taskName);
        dest.writeString(desc);
        dest.writeString(status);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(btnText);
        dest.writeString(imageUrl);
        dest.writeString(extra);
    }
}
