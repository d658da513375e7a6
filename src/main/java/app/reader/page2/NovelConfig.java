package app.reader.page2;

import reader.cache.task.CacheJob;

/**
 * Told when the chapter the book opened at has loaded (or failed to): the reader lays its page out
 * again and draws it.
 */
public class NovelConfig implements CacheJob.JobListener {

	public final ChapterLoadCallback host;

	public NovelConfig(ChapterLoadCallback host) {
		this.host = host;
	}

	@Override
	public void onEvent(int eventId, Object... payload) {
		host.host.applyLayout();
	}
}
