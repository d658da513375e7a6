/*
 * Runnable that asks the shared repository to fetch a book's catalog from the server by gid and
 * passes the callback through.
 */
package app.reader.data;

import app.reader.core.api.ResultCallbacks;

public final class PreloadCatalogTask implements Runnable {
	@Override
	public void run() {
		ReaderServiceHolder.repository.loadCatalogFromServer(gid, callback);
	}

	public final long gid;
	public final ResultCallbacks.Callback2 callback;

	public PreloadCatalogTask(long gid, ResultCallbacks.Callback2 callback) {
		this.gid = gid;
		this.callback = callback;
	}
}
