/*
 * Lazily created shared controller whose playback hooks do nothing and whose queries return fixed
 * values: state 0, not buffering, not playing.
 */
package app.player.control;

import app.novel.core.BaseBrowserInterface;

public class PlaybackController implements BaseBrowserInterface
{
	public static PlaybackController instance;
	/**
	 * Creates the instance on first call, and the second null check inside the lock stops two
	 * racing callers from each building one.
	 */
	public static PlaybackController getInstance() 
	{
		if(instance == null) {
			synchronized(PlaybackController.class) {
				if(instance == null) {
					instance = new PlaybackController();
				}
			}
		}
		return instance;
	}
	
	public void onRelease() {
		
	}

	public void onStop() {
	}

	public void onReset() {
	}

	public int getState() {
		return 0;
	}

	public boolean isBuffering() {
		return false;
	}

	public void onBufferStart() {
	}

	public void onBufferEnd() {
	}

	public void onSeekStart() {
	}

	public void onSeekEnd() {
	}

	public void onMute() {
	}

	public void onVolumeChange() {
	}

	public void onSkip() {
	}
	
	public void onError() {
	}
	public boolean isPlaying() { return false; }

}
