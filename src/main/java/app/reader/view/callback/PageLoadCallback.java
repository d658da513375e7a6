/*
 * Reacts to a finished chapter page build for the reader activity by reloading pages in its reader
 * view around the page index given at construction; build errors are ignored.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

import java.util.List;

import app.reader.page.ChapterPageState;
import novel.sdk.core.reader.session.ChapterPageBuilder;

public class PageLoadCallback implements ChapterPageBuilder.PageBuildCallback {

    public final IxleTiaActivity activity;
    public final int pageIndex;

    public PageLoadCallback(IxleTiaActivity ixleTiaActivity, int pageIndex) {
        this.activity = ixleTiaActivity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(List<ChapterPageState> pageStates) {
        // The built page states are not used; the reload starts one before pageIndex with 2 as the
        // next argument, e.g. pageIndex 5 passes 4 and 2, and pageIndex 0 passes -1.
        activity.readerView.reloadPages(pageIndex - 1, 2, null, null);
    }

    @Override
    public void onError(final String error) {

    }
}
