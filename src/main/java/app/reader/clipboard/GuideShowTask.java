/*
 * Shows the open or close danmu guide once; DanmuGuide.scheduleSettingGuide posts it with a 500 ms
 * delay. It returns early when the reader is closed or missing, the pay preview is shown or the
 * menu is open. It also returns when the danmu layout is absent or not visible.
 */
package app.reader.clipboard;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu2.ReaderHelper;

public class GuideShowTask implements Runnable {
    public final DanmuGuide guide;

    public GuideShowTask(DanmuGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        if (!ReaderHelper.isReaderOpen()) {
            return;
        }
        if (ReaderHelper.getPayPreviewController().isShown()) {
            return;
        }

        FBReader reader = ReaderHelper.getFBReader();
        if(reader == null) return;

        if (reader.isMenuShowing()) {
            return;
        }
        RelativeLayout toolbar = reader.getDanmuLayout();
        if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
            boolean isDanmu = ReaderHelper.isDanmuUserOpen();
            DanmuGuide model = DanmuGuide.getInstance();
            // The flag checked here and the flag set after showing both follow the danmu state
            // read above, so each of the two guides appears at most once per preference store.
            if (isDanmu ? model.isOpenGuideShown(reader.getApplicationContext()) : model.isCloseGuideShown(reader.getApplicationContext())) {
                return;
            }

            guide.showDanmuGuide(reader);

            if (isDanmu) {
                DanmuGuide.getInstance().markOpenGuideShown(reader.getApplicationContext());
            } else {
                DanmuGuide.getInstance().markCloseGuideShown(reader.getApplicationContext());
            }
        }
    }
}
