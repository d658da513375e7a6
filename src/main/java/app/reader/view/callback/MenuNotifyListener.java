/*
 * Opens the chapter picked in the menu through the activity's chapter loader, then tells the novel
 * service to stop a video ad.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import org.geometerplus.android.fbreader.FBReader;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

import reader.manager.AdCache;
import app.reader.menu2.ReaderHelper;
import app.novel.chapter.cache.ShiftModelList;

public class MenuNotifyListener implements NADefaultMenuView.ChapterSelectListener {
    public final IxleTiaActivity activity;

    public MenuNotifyListener(IxleTiaActivity activity2) {
        this.activity = activity2;
    }

    public void onChapterSelected(int i) {
        // A missing book info or missing file path selects the 0 and 0 arguments; a book with a
        // file path uses 4 and 4. The index, key and option are the same in both branches.
        if (this.activity.bookInfo == null || FBReader.filePathOf(this.activity.bookInfo) == null) {
            this.activity.chapterLoader.openChapter(i, ShiftModelList.encodeKey(0, 0, 0), this.activity.buildOption(3), 0, null, 0);
        } else {
            this.activity.chapterLoader.openChapter(i, ShiftModelList.encodeKey(0, 0, 0), this.activity.buildOption(3), 4, null, 4);
        }
        // The service may be absent, and then no event is sent.
        AdCache novelService = ReaderHelper.getNovelService();
        if (novelService != null) {
            novelService.sendEvent("NOTIFY_ILLEGAL_STOP_VIDEO_AD", (Object) null);
        }
    }
}
