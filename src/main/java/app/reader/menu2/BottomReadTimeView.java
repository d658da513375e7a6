/*
 * Builds the reader's bottom read-time text and hosts a bottom view supplied by the novel service.
 * updateReadTime adds the seconds read on the page, the current voice playback and a stored
 * history total. It formats the sum as hours and minutes and hands the text to the novel config as
 * set_default_bottom_str. attachBottomView fetches the service's view once and moves it into the
 * container.
 */
package app.reader.menu2;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import app.reader.book.BookSource.CatalogType;
import reader.manager.AdCache;
import reader.manager.ReaderManager;
import app.reader.page2.ReaderPresenter;
import app.reader.view.PagedTextView;

public final class BottomReadTimeView {
    public LinearLayout bottomView;
    public ViewGroup container;

    /**
     * Always returns an empty string; the text reaches the UI only through getNovelConfig.
     * Example: 3,725 seconds gives hours 1 and minutes 2; 90 seconds gives 0 and 1; under 60
     * seconds nothing is set.
     */
    public String updateReadTime() {
        ReaderPresenter readerController = ReaderHelper.getReaderController();
        FBReader reader = ReaderHelper.getFBReader();
        if (readerController == null || reader == null) {
            return "";
        }
        ReaderManager manager = ReaderManager.getInstance(readerController.appContext);
        AdCache service = manager.launcher;

        Book book = readerController.currentBook;
        // A missing or disabled service, a missing book or a local TXT book produces no read-time
        // text.
        if (service == null || !service.isEnabled() || book == null || book.getReadType() == CatalogType.LOCAL_TXT) {
            return "";
        }

        long readDuration = PagedTextView.totalReadSeconds;
        if (readerController.voicePlayer.getState() == VoicePlayManager.m.PLAYING && VoicePlayManager.playStartTime != 0) {
            long duration = (System.currentTimeMillis() - VoicePlayManager.playStartTime) / 1000;
            // a running voice session counts for at most 30 minutes
            if (duration >= 1800) {
                duration = 1800;
            }
            readDuration += duration;
        }

        JSONObject json = service.getReadInfo();
        if (json != null && json.has("history")) {
            try {
                // If history cannot be read as a long, the exception is printed and only this
                // session's total is used.
                readDuration = json.getLong("history") + readDuration;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int hours = (int) (readDuration / 3600);
        int minutes = (int) ((readDuration - (hours * 3600)) / 60);
        if (hours > 0) {
            ReaderHelper.getNovelConfig("set_default_bottom_str", String.format(readerController.appContext.getResources().getString(R.string.bdreader_real_time_read_flow_str), Integer.valueOf(hours), Integer.valueOf(minutes)));
        } else if (hours == 0 && minutes > 0) {
            ReaderHelper.getNovelConfig("set_default_bottom_str", String.format(readerController.appContext.getResources().getString(R.string.bdreader_real_time_read_flow_str2), Integer.valueOf(minutes)));
        }
        return "";
    }

    public BottomReadTimeView(ViewGroup container) {
        this.container = container;
    }

    public void attachBottomView() {
        AdCache service = ReaderHelper.getNovelService();
        if (container == null || service == null) {
            return;
        }

        if (bottomView == null) {
            // The view is requested once; later calls reuse the cached one.
            bottomView = (LinearLayout) service.invoke("get_bottom_view", "");
        }

        container.removeAllViews();
        if (bottomView != null) {
            // A view can have only one parent, so it is detached from any previous one before
            // addView.
            if (bottomView.getParent() != null) {
                ViewGroup vg = (ViewGroup) bottomView.getParent();
                vg.removeView(bottomView);
            }
            container.addView(bottomView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
