/*
 * Ignores the event and its arguments and redraws the reader: it takes the Android library
 * instance and, when it has an activity and a widget, hides and then shows that widget. The
 * constructor argument is not stored.
 */
package app.reader.menu.lastpage;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import reader.cache.task.CacheJob;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import app.reader.android.AndroidLibrary;

public class ReaderRefreshCallback implements CacheJob.JobListener {

    public ReaderRefreshCallback(LastPageCallback lastPageCallback) {
    }

    @Override
    public void onEvent(int event, Object... args) {
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library == null || library.getActivity() == null) {
            return;
        }
        ZLAndroidWidget widget = library.getWidget();
        if (widget == null) {
            return;
        }
        widget.hide();
        widget.show();
    }
}
