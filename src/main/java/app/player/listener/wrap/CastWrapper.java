/*
 * Holds a BaseLayer obtained by casting an untyped object.
 */
package app.player.listener.wrap;

import app.novel.core.BaseBrowserInterface;
import app.novel.video.core.layer.BaseLayer;

public class CastWrapper implements BaseBrowserInterface
{
	public BaseLayer target;
	
	public CastWrapper(Object o)
	{
		target = (BaseLayer) o;
	}
}
