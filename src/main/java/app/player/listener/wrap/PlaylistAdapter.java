package app.player.listener.wrap;

import app.novel.core.BaseBrowserInterface;
import app.browser.core.media.playlist.Playlist;

public class PlaylistAdapter implements BaseBrowserInterface
{
	public Playlist source;
	
	public PlaylistAdapter(Playlist source)
	{
		this.source = source;
	}
	
	/**
	 * Returns null without a source; otherwise bounds follow source.items.
	 */
	public Object getItem(int p0)
	{
		if(source != null) return source.items.get(p0);
		else return null;
	}
	
	public String getTitle()
	{
		if(source != null) return source.title;
		else return null;
	}
	
}
