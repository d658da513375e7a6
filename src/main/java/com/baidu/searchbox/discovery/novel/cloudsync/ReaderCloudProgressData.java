/*
 * Holds one book's reading position (book, chapter and content ids, a float progress, page index,
 * offset and a timestamp) and carries it between Android components as a Parcelable. writeToParcel
 * and CREATOR must stay in lockstep: both walk the same seven fields in the same order. isValid
 * reports whether the fields it requires are filled and in range.
 */
package com.baidu.searchbox.discovery.novel.cloudsync;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ReaderCloudProgressData implements Parcelable {

    public String bookId;
    public long timestamp;
    public String chapterId;
    public String contentId;
    public float progress;
    public int pageIndex;
    public int offset;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public static final Creator<ReaderCloudProgressData> CREATOR = new Creator<ReaderCloudProgressData>() {
        @Override
        public ReaderCloudProgressData createFromParcel(Parcel source) {
            // Reads fields in exactly the order writeToParcel writes them: bookId, timestamp,
            // chapterId, contentId, progress, pageIndex, offset. Adding or reordering a field on
            // only one side shifts every later read.
            ReaderCloudProgressData modle = new ReaderCloudProgressData();
            modle.setBookId(source.readString());
            modle.setTimestamp(source.readLong());
            modle.setChapterId(source.readString());
            modle.setContentId(source.readString());
            modle.setProgress(source.readFloat());
            modle.setPageIndex(source.readInt());
            modle.setOffset(source.readInt());
            return modle;
        }

        @Override
        public ReaderCloudProgressData[] newArray(int size) {
            return new ReaderCloudProgressData[size];
        }
    };

    public ReaderCloudProgressData() {
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout that CREATOR reads back, so change both together.
        dest.writeString(bookId);
        dest.writeLong(timestamp);
        dest.writeString(chapterId);
        dest.writeString(contentId);
        dest.writeFloat(progress);
        dest.writeInt(pageIndex);
        dest.writeInt(offset);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Requires a non-empty bookId and contentId (TextUtils.isEmpty treats null and "" alike) and a
     * non-negative timestamp and offset. chapterId, progress and pageIndex are not checked. For
     * example, timestamp 0 with offset 0 passes, while offset -1 returns false.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }

        if (timestamp < 0) {
            return false;
        }

        if (TextUtils.isEmpty(contentId)) {
            return false;
        }

        if (offset < 0) {
            return false;
        }
        return true;
    }
}
