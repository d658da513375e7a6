/*
 * Image callback that keeps only the CoverListener; the wrapper argument is not stored.
 */
package app.player.listener.wrap;

import app.player.listener.CoverListener;

import app.browser.util.image.ImageLoader;

public class TrackAdapter implements ImageLoader.Callback
{
	public final CoverListener listener;

	public TrackAdapter(AdLoaderWrapper p0, CoverListener p1)
	{
		listener = p1;
	}
}
