/*
 * Reports the closing of the read-aloud catalog popup to TtsReportLogger when it is dismissed; the
 * popup passed to the constructor is not kept.
 */
package app.reader.tts.catalog;

import android.widget.PopupWindow;
import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;

import app.reader.stat.TtsReportLogger;

public class CatalogDismissListener implements PopupWindow.OnDismissListener {

    public CatalogDismissListener(CatalogMenuView.CatalogMenuPopup catalogMenuPopup) {
    }

    @Override
    public void onDismiss() {
        TtsReportLogger.getInstance().closeCatalog();
    }
}
