/*
 * Routes reader jobs to a CacheThread and holds the SyncTask that BookOpenTask reads. Each new
 * instance replaces the static me. Only CacheJob chapters are bound to the thread and enqueued,
 * and cancel stops its current job.
 */
package app.reader.book.open;

import app.settings.OfflineMode;
import app.reader.core.api.ReaderBase;
import reader.cache.task.CacheJob;
import reader.cache.task.CacheThread;
import reader.cache.task.SyncTask;

public class ReaderDispatcher {
	public static ReaderDispatcher me;
	public CacheThread bridge = null;
	public SyncTask model;
	public ReaderDispatcher(){
		me = this;
	}

	public void sendCommand(int cmd, String bookId, OfflineMode appinfo, ReaderBase chapter, boolean bitmap) {
		if(bridge != null && chapter != null){
			if(chapter instanceof CacheJob){
				CacheJob task = (CacheJob)chapter;
				// The job gets the thread reference before it is enqueued.
				task.thread = bridge;
				bridge.enqueue(cmd, bookId, appinfo, task, bitmap);
			}
		}
	}

	public void cancel() {
		if(bridge != null){
			bridge.cancelCurrent();
		}
	}

}
