/*
 * Holds an AudioPlayer taken from an untyped object by casting it.
 */
package app.player.listener.audio;

import app.novel.core.BaseBrowserInterface;
import app.browser.core.media.audio.AudioPlayer;

public class AudioWrapper implements BaseBrowserInterface 
{
	public AudioPlayer audio;
	
	public AudioWrapper(Object o)
	{
		// A non-null object of another type throws ClassCastException here.
		audio = (AudioPlayer) o;
	}
}
