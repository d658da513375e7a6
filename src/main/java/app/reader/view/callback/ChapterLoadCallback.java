/*
 * Load callback that, once a chapter has loaded, asks the activity's chapter loader for the next
 * chapter. Failures are ignored.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

public class ChapterLoadCallback implements IxleTiaView.LoadCallback {
    public final IxleTiaActivity.ChapterTask activityTask;
    public final int chapterIndex;

    public ChapterLoadCallback(IxleTiaActivity.ChapterTask m, int chapterIndex) {
        this.activityTask = m;
        this.chapterIndex = chapterIndex;
    }


    @Override
    public void onSuccess(int pageIndex, int realIndex) {
        // Ignores both indices it receives: chapterIndex 5 requests chapter 6, with a
        // PageLoadCallback still keyed to 5.
        this.activityTask.activity.chapterLoader.loadChapter(this.chapterIndex + 1, 1, null, new PageLoadCallback(this.activityTask.activity, this.chapterIndex));
    }

    @Override
    public void onFailure(int pageIndex, String message) {
    }
}
