/*
 * Receives the loaded chapter title list and stores it on the activity. For a book with no file
 * path it passes the list to title normalisation.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import org.geometerplus.android.fbreader.FBReader;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

import java.util.List;

import ixletia.task.ChapterUtils;

public class MenuSelectionListener implements NADefaultMenuView.ChapterListListener {
    public final IxleTiaActivity.ChapterTask activityTask;

    public MenuSelectionListener(IxleTiaActivity.ChapterTask m) {
        this.activityTask = m;
    }


    @Override
    public void onChapterListLoaded(List<String> list) {
        // The list is stored before normalisation is called, so the activity is handed the list
        // before that step.
        IxleTiaActivity.setChapterList(this.activityTask.activity, list);
        if (FBReader.filePathOf(this.activityTask.activity.bookInfo) == null) {
            ChapterUtils.normalizeChapterTitles(list);
        }
    }
}
