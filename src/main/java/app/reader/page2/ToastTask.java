/*
 * When run, passes the book id reached through source, the current time in milliseconds and a
 * fixed Chinese notice to notifier's sendEvent.
 */
package app.reader.page2;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import reader.manager.AdCache;

public class ToastTask implements Runnable {

	public final VoicePlayManager.f source;
	public final AdCache notifier;

	public ToastTask(VoicePlayManager.f owner, AdCache adCache) {
		source = owner;
		notifier = adCache;
	}

	@Override
	public void run() {
		notifier.sendEvent(source.this$0.getBookId(), System.currentTimeMillis(), "AI多角色朗读试听时长已用完");
	}
}
