/*
 * Callback that receives a cover image once it has loaded.
 */
package app.player.listener;

import android.graphics.Bitmap;

import app.novel.core.BaseBrowserInterface;

public interface CoverListener extends BaseBrowserInterface
{
	public void onCoverLoaded(Bitmap bitmap);
}
