/*
 * Applies a parsed free-reading result to the bookshelf manager and the reader. A null item means
 * the request came back empty, so only a previously stored temporary free time is shown. Otherwise
 * one of the membership, seven-day-free, book-free or plain branches sets the URL params and the
 * hint, in that precedence. After that the guest one-day offer may schedule a countdown, and the
 * membership-plus options refresh the VIP menu and chapter tail ad or signal a download state
 * change.
 */
package app.novel.shelf2;

import android.content.Context;
import android.text.TextUtils;

import app.ui.toast.NoticeMaker;
import reader.manager.ReaderManager;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.reader.ui.ActCountDown;
import app.novel.reader.DefaultState;
import app.novel.reader.DownloadState;
import app.novel.reader.NovelUtility;
import ad.novel.cache.AdForceHelper;
import ad.novel.cache.NovelAdRepository;
import novel.download.manager.NovelDownloadDataManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class BookFreeCallback implements ShelfItemCallback {
    public final Context context;
    public final BookShelfManager manager;
    /**
     * Holds the constructor's fromChapterEnd flag, which is passed on to every hint and permission
     * check below.
     */
    public final boolean fromReader;
    public final long bookId;

    public BookFreeCallback(
            BookShelfManager manager,
            long bookId,
            Context context,
            boolean fromChapterEnd) {
        this.manager = manager;
        this.bookId = bookId;
        this.context = context;
        this.fromReader = fromChapterEnd;
    }

    @Override
    public void accept(ShelfItem item) {
        if (item == null) {
            // FreeEndTimeCallback.onEmpty passes null here, so the hint uses a temporary free time
            // the manager stored earlier, and it is shown only when that time is positive.
            long tempFreeTime = manager.getTempFreeTime(bookId);
            if (tempFreeTime > 0) {
                manager.setUrlParams("bookfree", "");

                NovelCoreReaderManagerCallbackImpl.readerFinished = true;
                manager.showTempFreeHint(context, tempFreeTime, fromReader);
            }
        } else {
            // Mirrors is_free_for_now from the bookfree object into a shared static flag.
            NovelCoreReaderManagerCallbackImpl.readerFinished = item.isNew;
            // Writes into the shared DefaultState.DEFAULT instance rather than a new object, so
            // this response's promo config and membership-plus options replace earlier ones for
            // every user of that instance.
            DownloadState downloadState = DefaultState.DEFAULT;
            downloadState.setInfo(item.extraInfo);
            downloadState.requestInfo = item.sortOptions;

            if (item.sortOptions != null && item.sortOptions.ascending) {
                NovelAdRepository.INSTANCE.reset();
            }

            if (manager.fileHelper == null) {
                manager.fileHelper = new ShelfRecord();
            }
            // The lazily created record keeps the book id and the giftreward_schema link.
            manager.fileHelper.timestamp = bookId;
            manager.fileHelper.key = item.url;

            MembershipInfo source = item.source;
            if (source != null) {
                String tipText = source.toast;
                String txtPrefix = source.txtPrefix;
                long endTime = source.endTime;
                // Response times are in seconds, so now is converted too. For example, endTime
                // 5000 against now 4000 is still active and sets the param to prefix:5000.
                long now = System.currentTimeMillis() / 1000;
                if (endTime > now) {
                    manager.setUrlParams("membership", txtPrefix + ":" + endTime);
                    ReaderManager.getInstance(
                            NovelRuntime.getAppContext()
                    ).sendPluginCommand("7daysfree", null);
                }

                if (!TextUtils.isEmpty(tipText)) {
                    manager.showTipView(context, tipText, fromReader);
                }
            } else if (item.isDownloaded) {
                String category = item.category;
                long addTime = item.addTime;
                long now = System.currentTimeMillis() / 1000;
                if (addTime > now) {
                    manager.setUrlParams("7daysfree", category + ":" + addTime);
                    ReaderManager.getInstance(
                            NovelRuntime.getAppContext()
                    ).sendPluginCommand("7daysfree", null);
                }

                BookShelfManager bookShelfManager = manager;
                Context context = this.context;
                String tipText = item.bookId;
                if (bookShelfManager.isPermitted(fromReader) && !TextUtils.isEmpty(tipText)) {
                    NoticeMaker.create(context, tipText).setCancelable(false).show(false);
                }
            } else if (item.isNew) {
                manager.setUrlParams("bookfree", "");
                long endTime = NovelUtility.parseLongSafely(item.title);
                manager.showTempFreeHint(context, endTime * 1000L, fromReader);
            } else {
                manager.setUrlParams("", "");

                ReaderManager.getInstance(
                        NovelRuntime.getAppContext()
                ).sendPluginCommand("7daysfree", null);
            }

            // Guest one-day offer: lastReadTime is converted from seconds to ms in place on the
            // item, so remain is the ms left until the offer ends.
            if (item.isSelected) {
                item.lastReadTime *= 1000L;
                long remain = item.lastReadTime - System.currentTimeMillis();
                if (remain <= 0
                        || TextUtils.isEmpty(item.author)
                        || TextUtils.isEmpty(item.name)
                        || TextUtils.isEmpty(item.footer)
                        || TextUtils.isEmpty(item.subtitle)
                ) {
                    // Returning here, or at the scheduled check below, also skips the
                    // membership-plus handling at the end of the method.
                    return;
                }
                if (manager.shouldShowLoginGuide(remain)) {
                    manager.onEventReceived(context, item, remain);
                }

                // These are the countdown checkpoints: index h holds h + 1 hours in ms, from
                // 3600000 at index 0 to 82800000 at index 22.
                long[] treatPoints = new long[23];
                for (int h = 22; h >= 0; h--) {
                    long msec = 3600000L * (h + 1);
                    treatPoints[h] = msec;
                }

                if (ActCountDown.scheduled) {
                    // prevent call twice.
                    return;
                }
                ActCountDown countDown = ActCountDown.getInstance(remain, treatPoints);
                // The countdown keeps this callback and the item together so its bonus task can
                // refer back to them.
                countDown.bonusTask = new ShelfTaskPair(this, item);
                countDown.scheduleNext();
            }

            ShelfItem.ShelfSortOptions sortOptions = item.sortOptions;
            // ascending is true when isVip is "1". The same flag was also used above to reset the
            // ad repository.
            if (sortOptions != null) {
                if (sortOptions.ascending) {
                    ReaderManager.getInstance(NovelRuntime.getAppContext())
                            .sendPluginCommand("update_vip_menu", null);

                    AdForceHelper.refreshChapterTailAd();
                } else {
                    NovelDownloadDataManager.onDownloadStateChanged(false, "" + bookId);
                }
            }
        }
    }

}
