/*
 * Coordinates the float guide popup over the reader. It acts as the activity's lifecycle listener,
 * and once the user answers the add-to-bookshelf prompt it broadcasts the choice, updates the
 * shelf, reports events and tears down the guide. The static instance is shared state: onFinish
 * and FinishGuideTask both null it, so the next getInstance builds a fresh manager. Teardown has
 * two steps: the guide activity finishes at once, and the reader page controller's activity
 * finishes 100 ms later.
 */
package novel.guide.popup;

import android.app.Activity;
import android.content.Intent;

import app.novel.discovery.ui.EventReporter;
import app.reader.core.api.ReaderHost;
import app.novel.pay.PayStatistics;
import app.novel.reader.NovelUtility;
import app.novel.reader.ui.NovelBonusManager;
import app.novel.reader.ui.NovelBottomBar;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.db.download.SearchBoxDownloadDao;
import app.novel.tts.pay.NovelShelfUtil;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import app.reader.novel.ui.common.util.thread.handler.UiThreadUtils;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

public class FloatGuideManager implements NovelFloatGuideActivity.LifecycleListener {
    public static FloatGuideManager instance;

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onFinish(Activity activity) {
        finishFloatActivity(activity);
        instance = null;
    }

    public static void finishFloatActivity(Activity activity) {
        // With no page controller for this activity's ReaderManager, nothing is finished.
        ReaderHost pageController = ReaderManager.getInstance(activity).pageController;
        if (pageController != null) {
            pageController.finishActivity();
        }
    }

    public void broadcastFollowUpdate(NovelFloatGuideActivity activity, final boolean addBookshelf, BookInfo bookInfo, final boolean read) {
        Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
        intent.putExtra("key_novel_info", bookInfo);
        intent.putExtra("key_novel_add_bookshelf", addBookshelf);
        intent.putExtra("key_novel_read", read);
        intent.putExtra("key_timestamp", System.currentTimeMillis());
        // 只发送给本应用
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);

        if (addBookshelf) {
            if (bookInfo != null) {
                // bookType 4 gets local id -1; other types get bookId parsed with parseLongSafely.
                long localId = bookInfo.bookType == 4 ? -1L :
                    NovelUtility.parseLongSafely(bookInfo.bookId);
                NovelShelfUtil.runOnThread(new ShelfAddTask(this, bookInfo, localId), "addNovel",
                    3);

                EventReporter.reportAddNovel("add_novel", "reader_popup", PayStatistics.getDefaultFrom(),
                    bookInfo.bookId);

                UiThreadUtils.postDelayed(new ShelfToastRunnable(this, bookInfo), 200L);
            }
        } else if (bookInfo != null && bookInfo.bookType == 4) {
            SearchBoxDownloadDao.getInstance().removeByTxtId(String.valueOf(bookInfo.bookId));
        }
        NovelShelfUtil.logEvent753(
            "novel", "click", "reader_popup" /*page*/,
            addBookshelf ? "confirm" : "cancel",
            null);

        activity.finish();
        NovelBonusManager.instance = null;
        // lock is read from the bottom bar before the next line clears its instance; swapping the
        // two lines changes which bar it is read from.
        PlayerHelper.register(NovelBottomBar.getInstance().lock);
        NovelBottomBar.instance = null;

        // The 100 ms delay lets the guide activity's finish go first, before the page controller
        // is finished.
        UiThreadUtils.postDelayed(new FinishGuideTask(this, activity), 100L);
    }

    public static FloatGuideManager getInstance() {
        // Checks once without the lock and again inside it, so threads racing on a null instance
        // create only one manager.
        if (instance == null) {
            synchronized (FloatGuideManager.class) {
                if (instance == null) {
                    instance = new FloatGuideManager();
                }
            }
        }

        return instance;
    }
}
