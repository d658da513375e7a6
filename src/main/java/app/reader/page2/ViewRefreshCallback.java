/*
 * Job listener that, on any event, compares the presenter's current page index with the one
 * recorded at construction and, if they differ, hides the Android widget and shows it again.
 */
package app.reader.page2;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.cache.task.CacheJob;
import app.reader.android.AndroidLibrary;

public class ViewRefreshCallback implements CacheJob.JobListener {

	public final ReaderPresenter host;
	public final int initialPage;

	public ViewRefreshCallback(ReaderPresenter host, int initialPage) {
		this.host = host;
		this.initialPage = initialPage;
	}

	@Override
	public void onEvent(int eventId, Object... payload) {
		// eventId and payload are ignored; only the page index matters.
		int currentPage = host.primarySession.position.index;
		// redraw the widget only if the page changed meanwhile
		if (initialPage != currentPage) {
			AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
			// Nothing happens while the library has no activity or no widget.
			if (library != null && library.getActivity() != null) {
				ZLAndroidWidget widget = library.getWidget();
				if (widget == null) return;
				widget.hide();
				widget.show();
			}
		}
	}
}
