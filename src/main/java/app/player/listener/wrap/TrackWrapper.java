/*
 * Wraps a VideoAlbum, exposing its cover URL, totalLength, payload and play info. Each method
 * returns null or does nothing when the album is null.
 */
package app.player.listener.wrap;

import video.model.VideoAlbum;
import video.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import app.novel.core.BaseBrowserInterface;
import app.browser.core.data.remote.video.model.PlayInfo;

public class TrackWrapper implements BaseBrowserInterface
{
	public VideoAlbum track;
	
	public TrackWrapper()
	{
		track = new VideoAlbum();
	}
	
	public TrackWrapper(VideoAlbum track)
	{
		this.track = track;
	}
	
	public InfoWrapper getPlayInfo()
	{
		if(track != null)
		{
			PlayInfo data = track.dataInfo;
			// Gives null when the album has no dataInfo, so callers get null in both cases.
			if(data != null) return new InfoWrapper(data);
		}
		return null;
	}
	
	public String getUrl()
	{
		if(track != null)
			return track.coverUrl;
		else return null;
	}
	
	public String getName()
	{
		if(track != null)
			return track.totalLength;
		else return null;
	}
	
	public Object getExtra()
	{
		if(track != null)
			return track.payload;
		else return null;
	}
	
	/**
	 * Replaces the album's videoList with a new list of each wrapper's metadata, in order.
	 * Wrappers with null metadata add null entries. A null list throws NullPointerException when
	 * an album is held.
	 */
	public void setPlaylistItems(List<MetadataWrapper> p0)
	{
		List<VideoItem> arg = null;
		if(track != null)
		{
			arg = new ArrayList<VideoItem>();
			for(MetadataWrapper m : p0) arg.add(m.metadata);
			track.videoList = arg;
		}
	}
}
