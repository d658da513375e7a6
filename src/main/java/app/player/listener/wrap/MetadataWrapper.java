/*
 * Wraps a VideoItem, creating an empty one by default. Each setter does nothing when metadata is
 * null.
 */
package app.player.listener.wrap;

import video.model.VideoItem;

import app.novel.core.BaseBrowserInterface;

public class MetadataWrapper implements BaseBrowserInterface
{
	public VideoItem metadata;
	
	public MetadataWrapper()
	{
		metadata = new VideoItem();
	}
	
	public MetadataWrapper(VideoItem metadata)
	{
		this.metadata = metadata;
	}
	
	public void setFileName(String p0)
	{
		if(metadata != null)
			metadata.total = p0;
	}
	
	public void setDescription(String p0)
	{
		if(metadata != null)
			metadata.playUrl = p0;
	}
	
}
