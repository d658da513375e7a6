package novel.video.model;

import java.util.List;

import novel.video.data.VideoPlayData;

/** A video series: its play data and its playlist; the first playlist item is the one played. */
public class VideoSeries {
    public VideoPlayData playData = new VideoPlayData();
    public List<PlaylistItem> playlistItems;

    public void setPlaylistItems(List<PlaylistItem> playlistItems) {
        this.playlistItems = playlistItems;
        playData.itemData = playlistItems == null || playlistItems.isEmpty() ? null : playlistItems.get(0).itemData;
    }
}
