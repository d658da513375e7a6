/*
 * Holds one playable or downloadable video: title, source, play and download URLs, local path, and
 * playback position and duration as strings. Position and total start at "-1", which VideoAlbum's
 * formatter turns into an empty display string.
 */
package video.model;

import android.text.TextUtils;

import java.io.Serializable;

import base.framework.core.player.model.media.api.MediaModel;
import app.base.util.log.Logger;

public class VideoItem implements Serializable, Cloneable, MediaModel {
    public String title;//#视频title
    public String sourceUrl;
    public String playUrl;
    public String dlUrl;
    public int type = 101;
    public String dlKey = "";
    public String reserve;
    /**
     * Raw position string; it may carry a decimal part, which getPosition strips.
     */
    public String mPosition = "-1";
    public String total = "-1";
    public String localPath;

    public int downloadFrom = 0;

    @Override
    public Object clone() throws CloneNotSupportedException {
        VideoItem videoItem = null;
        try {
            videoItem = (VideoItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return videoItem;
    }

    @Override
    public String toString() {
        return Logger.builder("title: ").append(title)
                .append(" ,play url: ").append(playUrl)
                .append(" ,source url: ").append(sourceUrl)
                .append(" ,type: ").append(type)
                .append(" ,DL key: ").append(dlKey)
                .append(" ,DL url: ").append(dlUrl)
                .append(" ,reserve: ").append(reserve)
                .append(" ,pos: ").append(getPosition())
                .append(" ,total: ").append(total)
                .append(" local path ").append(localPath)
                .append(" download from ").append(downloadFrom)
                .toString();
    }

    public String getPosition() {
        // Null, empty, or dot-free values come back unchanged, e.g. "-1" stays "-1".
        if (TextUtils.isEmpty(mPosition) || !mPosition.contains(".")) {
            return mPosition;
        }
        // Keeps the text before the first dot, e.g. "37.8" gives "37", while ".5" gives "", which
        // VideoAlbum then shows as "".
        return mPosition.substring(0, mPosition.indexOf("."));
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setIgnoredValue(String value) {
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * Stored as given with no check; VideoAlbum.getTotalLength reads this field directly, without
     * the decimal trimming applied to position.
     */
    public void setTotal(String total) {
        this.total = total;
    }
}
