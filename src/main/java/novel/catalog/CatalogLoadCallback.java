/*
 * Turns the outcome of a catalog reload into the next step on the reader's last page. A failed
 * load, an unknown earlier size (-1) or an unchanged size shows the last page. A larger catalog
 * shows the "catalog updated" notice instead, and a smaller one does nothing. For example, with an
 * earlier size of 120, a new size of 125 shows only the notice.
 */
package novel.catalog;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R;

import app.ui.toast.NoticeMaker;
import app.novel.discovery.ui.NovelLog;
import app.reader.model.ItemContainer;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public final class CatalogLoadCallback implements DataServiceCallbackImpl.CatalogCallback {

    /**
     * Catalog size before the reload, or -1 when the caller could not read it.
     */
    public final int oldCatalogSize;

    public CatalogLoadCallback(int oldCatalogSize) {
        this.oldCatalogSize = oldCatalogSize;
    }

    @Override
    public void onLoadSuccess(ItemContainer catalog) {
        NovelLog.logDebugWithTag("lastPageInHost", "loadCatalogFromServer suc");
        // -1 means the previous catalog size is unknown
        if (oldCatalogSize != -1 && catalog.size() > oldCatalogSize) {
            NoticeMaker.create(NovelRuntime.getAppContext(), R.string.novel_update_catalog).show(false);
        } else if (oldCatalogSize != -1) {
            if (catalog.size() == oldCatalogSize) {
                LastPageHelper.showLastPage();
            }
        } else {
            LastPageHelper.showLastPage();
        }
    }

    @Override
    public void onLoadFailed() {
        NovelLog.logDebugWithTag("lastPageInHost", "loadCatalogFromServer fail");
        LastPageHelper.showLastPage();
    }
}
