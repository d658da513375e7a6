/*
 * Abstract AudioPlayer subclass that forwards most lifecycle, state and progress callbacks
 * unchanged to the superclass. The exceptions are load errors, destruction and buffering changes,
 * whose overrides are empty. Because of this, the superclass behaviour for those three events
 * never runs through this class. Subclasses can add handling by overriding a method and calling
 * super where needed.
 */
package app.player.listener.audio;

import app.novel.core.BaseBrowserInterface;
import app.browser.core.media.audio.AudioPlayer;

public abstract class BaseAudioPlayer extends AudioPlayer implements BaseBrowserInterface
{
	
	public BaseAudioPlayer(String p0) 
	{
		super(p0);
	}

	@Override
	public void onInfo(int p0, int p1, Object p2) 
	{
		super.onInfo(p0, p1, p2);
	}

	@Override
	public void onError(int p0, int p1, Object p2) 
	{

		super.onError(p0, p1, p2);
	}

	@Override
	public void onEvent(int p0, int p1, Object p2) 
	{

		super.onEvent(p0, p1, p2);
	}

	/**
	 * Empty override, so AudioPlayer's own load-error handling is not reached.
	 */
	@Override
	public void onLoadError(String p0, int p1)
	{	
		
	}

	@Override
	public void onDestroyed() 
	{

	}

	@Override
	public void onPaused() 
	{

		super.onPaused();
	}

	@Override
	public void onStarted() 
	{

		super.onStarted();
	}

	@Override
	public void onAttached() 
	{

		super.onAttached();
	}

	@Override
	public void onStopped() 
	{

		super.onStopped();
	}

	@Override
	public void onProgress(int p0) 
	{

		super.onProgress(p0);
	}

	@Override
	public void onResumed()
	{

		super.onResumed();
	}

	@Override
	public void onFocusChanged(boolean p0)
	{
		super.onFocusChanged(p0);
		
	}


	@Override
	public void onCreated()
	{

		super.onCreated();
	}


	@Override
	public void onLoad(String p0) 
	{
		super.onLoad(p0);
	}

	@Override
	public void onStateChanged(boolean p0, int p1)
	{
		super.onStateChanged(p0, p1);
	}

	/**
	 * Swallows buffering changes without calling super.
	 */
	@Override
	public void onBufferingChanged(boolean p0, int p1) 
	{
		
	}

	@Override
	public void reload()
	{

		super.reload();
	}
	
}
