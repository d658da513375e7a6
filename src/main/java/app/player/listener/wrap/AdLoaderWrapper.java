/*
 * Starts an ad load through the adLoader of a player layer, and gives false when no layer is held.
 */
package app.player.listener.wrap;

import app.player.listener.CoverListener;

import app.novel.core.BaseBrowserInterface;
import app.novel.video.core.layer.PlayerLayerBase;

public class AdLoaderWrapper implements BaseBrowserInterface
{
	public PlayerLayerBase loader;
	
	public AdLoaderWrapper(PlayerLayerBase loader)
	{
		this.loader = loader;
	}
	
	public boolean loadAd(CoverListener callback, float duration)
	{
		if(loader != null)
		{
			if(callback != null) 
				return loader.adLoader.load(new TrackAdapter(this, callback), duration);
			else return loader.adLoader.load(null, duration);
		} else return false;
	}

}
