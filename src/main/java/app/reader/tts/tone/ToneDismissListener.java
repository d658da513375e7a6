/*
 * Reports the closing of the read-aloud tone popup to TtsReportLogger on dismissal; the popup
 * given to the constructor is not kept.
 */
package app.reader.tts.tone;

import android.widget.PopupWindow;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

import app.reader.stat.TtsReportLogger;

public class ToneDismissListener implements PopupWindow.OnDismissListener {
    public ToneDismissListener(ToneMenuView.TonePopup tonePopup) {
    }

    @Override
    public void onDismiss() {
        TtsReportLogger.getInstance().closeTimbre();
    }
}
