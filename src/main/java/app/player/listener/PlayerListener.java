/*
 * Callback interface for player events: video size, time and source changes, buffering, seeking,
 * mute, and lifecycle transitions from prepared to complete.
 */
package app.player.listener;

import app.novel.core.BaseBrowserInterface;

public interface PlayerListener extends BaseBrowserInterface
{

	public void onSizeChanged(int width, int height);

	public void onTimeUpdate(int arg0, int arg1, int arg2);

	public void onSourceChanged(int index, int length, String url);

	public void onBuffering(int percent);

	public void onSeekTo(int pos, int time);

	public void onMuteChanged(boolean mute);
	
	public void onStart();
	public void onComplete();
	public void onPause();
	public void onResume();
	
	public void onPrepared();
}
