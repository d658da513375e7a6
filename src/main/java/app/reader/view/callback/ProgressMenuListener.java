/*
 * Lite-menu progress listener that records a progress menu action, then tells the activity's
 * chapter loader to jump to the given progress. The jump uses a key encoded from zeros and the
 * activity's position for 1.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

import app.reader.util.ReaderUtils;
import app.novel.chapter.cache.ShiftModelList;

public class ProgressMenuListener implements NADefaultMenuView.ProgressListener {
    public final IxleTiaActivity activity;

    public ProgressMenuListener(IxleTiaActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(int progress) {
        ReaderUtils.reportMenuAction("progress");
        this.activity.chapterLoader.jumpTo(progress, ShiftModelList.encodeKey(0, 0, 0), this.activity.getPosition(1), 0, null, 0);
    }
}
