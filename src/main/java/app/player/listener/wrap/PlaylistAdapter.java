package app.player.listener.wrap;

import app.novel.core.BaseBrowserInterface;
import player.event.Event;

public class PlaylistAdapter implements BaseBrowserInterface
{
	public Event source;
	
	public PlaylistAdapter(Event source)
	{
		this.source = source;
	}
	
	/**
	 * Returns null without a source; otherwise the item is source.extras at that key.
	 */
	public Object getItem(int p0)
	{
		if(source != null) return source.extras.get(p0);
		else return null;
	}
	
	public String getTitle()
	{
		if(source != null) return source.action;
		else return null;
	}
	
}
