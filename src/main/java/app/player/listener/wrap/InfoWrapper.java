/*
 * Gives null-tolerant access to a PlayInfo's title and artist. Each getter returns null when no
 * info is held.
 */
package app.player.listener.wrap;

import app.novel.core.BaseBrowserInterface;
import app.browser.core.data.remote.video.model.PlayInfo;

public class InfoWrapper implements BaseBrowserInterface 
{
	public PlayInfo info;
	
	public InfoWrapper(PlayInfo info)
	{
		this.info = info;
	}

	public String getTitleText()
	{
		if(info != null) return info.titleText;
		else return null;
	}
	
	public String getArtist()
	{
		if(info != null) return info.artist;
		else return null;
	}
	
}
