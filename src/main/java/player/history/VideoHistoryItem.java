/*
 * Mutable record for one video history entry, made of public fields plus a toString that lists
 * every field in declaration order.
 */
package player.history;

public class VideoHistoryItem {

    public String title;
    public String url;
    public String playProgress;
    /**
     * This is a long here, while PlayStat stores the same field as an int.
     */
    public long startPlayTime;
    public int sourceType;
    public String id;
    /**
     * Both lengths are kept as strings and start at "0", so they are non-null unless reassigned.
     */
    public String videoCurLength = "0";
    public String videoTotalLength = "0";
    public String vid;
    public String videoType;
    public String idx;

    public String getVideoTotalLength() {
        return videoTotalLength;
    }

    @Override
    public String toString() {
        // Output labels use an m prefix and the header VideoPlayHistoryItemInfo rather than the
        // field and class names here, and null fields print as the text null.
        StringBuilder builder = new StringBuilder("VideoPlayHistoryItemInfo [");
        builder.append("mTitle=");
        builder.append(title);
        builder.append(", mUrl=");
        builder.append(url);
        builder.append(", mPlayProgress=");
        builder.append(playProgress);
        builder.append(", mStartPlayTime=");
        builder.append(startPlayTime);
        builder.append(", mSourceType=");
        builder.append(sourceType);
        builder.append(", mId=");
        builder.append(id);
        builder.append(", mVideoCurLength=");
        builder.append(videoCurLength);
        builder.append(", mVideoTotalLength=");
        builder.append(videoTotalLength);
        builder.append(", mVid=");
        builder.append(vid);
        builder.append(", mVideoType=");
        builder.append(videoType);
        builder.append(", mIdx=");
        builder.append(idx);
        builder.append("]");
        return builder.toString();
    }
}
