/*
 * Describes an album of videos: display text, URLs, an optional list of VideoItem entries and
 * which entry is selected. Progress and duration strings come from the selected item when a list
 * exists. Without a list they come from the album's own fields once tempCount has moved off -1.
 * Either way they are formatted from whole seconds into mm:ss or hh:mm:ss. Identity rests only on
 * detailId, and clone copies fields shallowly, so a clone shares videoList with its source.
 */
package video.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import app.browser.core.data.remote.video.model.PlayInfo;
import base.framework.core.player.model.media.api.MediaModel;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.base.util.log.Logger;

public class VideoAlbum implements MediaModel, Serializable, Cloneable {

    public String title;//#标题
    public String coverUrl;//#url to cover image
    /**
     * Starts empty rather than null.
     */
    public String subtitle = "";//#subtitle of image
    public String detailId;//#详情id
    public String posterUrl;//#封面（横版）
    public String totalLength;
    public String currentLength;
    public String tagName;
    public String pageUrl; // 专辑页面 url
    public String imageUrl;//imageUrl 用来记录首帧图
    // 一系列 video item
    public List<VideoItem> videoList;
    public String maxNum;//#最大集数
    public boolean isCompleted = false;
    public int selectedNum = 0;
    /**
     * -1 means nothing chosen; the length getters return "" for any index outside the list, while
     * getSelectedVideo rewrites such an index to 0.
     */
    public int selectedIndex = -1; //selectedIndex记录当前选定视频
    /**
     * While this stays -1 and videoList is null, the length getters ignore currentLength and
     * totalLength and return "".
     */
    public int tempCount = -1; //-1初始状态

    public String reserve;

    @Deprecated
    public PlayInfo dataInfo;
    public String mediaType = "video";
    public String updateInfo;
    public String shareUrl;
    public String extraInfo;

    public void setIgnoredValue(String ignoredValue) {
    }

    public void setIgnoredText(String ignoredText) {
    }

    public Object payload;

    public VideoAlbum() {
    }

    /**
     * Position comes from VideoItem.getPosition, which drops any decimal part, e.g. a selected
     * item at "95.6" gives "95" and then "01:35".
     */
    public String getCurrentLength() {
        String currentLength = "";
        if (videoList != null) {
            if (selectedIndex < 0 || selectedIndex >= videoList.size()) {
                return "";
            }
            VideoItem item = videoList.get(selectedIndex);
            if (item != null)
                currentLength = item.getPosition();
        } else if (tempCount != -1) {
            currentLength = VideoAlbum.this.currentLength;
        }
        return formatTimeText(currentLength);
    }

    public String getTotalLength() {
        String totalLength = "";
        if (videoList != null) {
            if (selectedIndex < 0 || selectedIndex >= videoList.size()) {
                return "";
            }
            VideoItem item = videoList.get(selectedIndex);
            if (item != null)
                totalLength = item.total;
        } else if (tempCount != -1) {
            totalLength = VideoAlbum.this.totalLength;
        }
        return formatTimeText(totalLength);
    }

    /**
     * 精确比较
     */
    @Override
    public boolean equals(Object o) {
        // Needs a non-null detailId on this side, so an album without one is not equal even to
        // itself; all other fields are ignored.
        if (o instanceof VideoAlbum && detailId != null) {
            VideoAlbum aVideoAlbum = (VideoAlbum) o;
            return detailId.equals(aVideoAlbum.detailId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when detailId is null, which stays consistent with
        // equals above.
        return detailId != null ? detailId.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        // Ends with getSelectedVideo, so printing an album whose selectedIndex is out of range
        // resets that index to 0 after the length values were already read.
        return Logger.builder(" detail id: ").append(detailId)
                .append(" ,title: ").append(title)
                .append(" ,video list is null: ").append(videoList == null)
                .append(" ,sel num: ").append(selectedNum)
                .append(" ,sel index: ").append(selectedIndex)
                .append(" ,temp count: ").append(tempCount)
                .append(" ,cur len: ").append(getCurrentLength())
                .append(" ,total len: ").append(getTotalLength())
                .append(" ,reserve:").append(reserve)
                .append(" ,max num:").append(maxNum)
                .append(" ,updateinfo: ").append(updateInfo)
                .append(" \n select video: ").append(getSelectedVideo())
                .toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        VideoAlbum album = null;
        try {
            // Object.clone copies references, so videoList, payload and dataInfo are shared with
            // the copy; the catch cannot normally fire because the class implements Cloneable.
            album = (VideoAlbum) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return album;
    }

    /**
     * Takes seconds, e.g. 3725 gives hour 1, remainder 125, 2 minutes and 5 seconds, so
     * "01:02:05"; 125 gives "02:05". Hours are not capped, so large inputs print more digits.
     */
    public static String formatTime(int time) {
        int hour = time / 3600;
        int remains = time % 3600;
        int mins = remains / 60;
        int secs = remains % 60;
        String result = null;
        try {
            if (hour == 0) {
                result = String.format(Locale.US, "%02d:%02d", mins, secs);
            } else {
                result = String.format(Locale.US, "%02d:%02d:%02d", hour, mins, secs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empty, negative or non-integer input yields "", e.g. the default "-1" and "12.5" both give
     * "".
     */
    public static String formatTimeText(String strTime) {
        String time;
        if (TextUtils.isEmpty(strTime))
            return "";
        try {
            int pos = Integer.parseInt(strTime);
            if (pos < 0)
                return "";
            time = formatTime(pos);
        } catch (Exception e) {
            // A parse failure is logged with an empty message and swallowed rather than rethrown.
            PlayerHelper.logVideoError("");
            e.printStackTrace();
            return "";
        }
        return time;
    }

    /**
     * Returns null for a missing or empty list; otherwise an out-of-range selectedIndex is
     * overwritten with 0 before reading, so this getter changes album state.
     */
    public VideoItem getSelectedVideo() {
        if (videoList != null && videoList.size() > 0) {
            if (selectedIndex < 0 || selectedIndex >= videoList.size())
                selectedIndex = 0;
            else
                Log.d("BdVideo", "getSelectedVideo");
        } else {
            return null;
        }
        return videoList.get(selectedIndex);
    }
}
