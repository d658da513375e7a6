/*
 * One playlist entry: a file name and description beside the item data that VideoSeries hands to
 * its play data for the first entry.
 */
package novel.video.model;

import novel.video.data.VideoItemData;

/** One entry of a video series' playlist. */
public class PlaylistItem {
    public String fileName;
    public String description;
    public VideoItemData itemData;

    /**
     * The empty entry gets fresh item data, so itemData is null only when null is passed in.
     */
    public PlaylistItem() {
        this(new VideoItemData());
    }

    public PlaylistItem(VideoItemData itemData) {
        this.itemData = itemData;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
