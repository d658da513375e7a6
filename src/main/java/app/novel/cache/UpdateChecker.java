/*
 * Counts the bookshelf items that qualify for an update notice. When the shelf is non-empty, it
 * also hands a ShelfSyncTask to NovelShelfUtil.runOnThread. countUpdates loads the shelf items and
 * keeps the public ones that have a non-negative gid and a true needFloat. Each kept item is
 * wrapped in a TimedItem stamped with the later of its update and operate times. The list is
 * sorted newest first, and the method returns how many items there are.
 */
package app.novel.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.novel.ad.NovelUtils;
import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.shelf2.BookShelfManager;
import app.novel.tts.pay.NovelShelfUtil;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public abstract class UpdateChecker {
    public static Comparator<TimedItem> comparator = new TimestampComparator();

    public static int countUpdates(String key) {
        List<NovelBookShelfItem> shelfItems = BookShelfManager.getInstance().getShelfItems(NovelRuntime.getAppContext());
        if (shelfItems != null && !shelfItems.isEmpty()) {
            // The sync task is scheduled before counting, and only for a non-empty shelf; the same
            // key is passed both to the task and to runOnThread.
            NovelShelfUtil.runOnThread(new ShelfSyncTask(key), key, 3);
        }

        List<TimedItem> chapters = new ArrayList<>();
        if (shelfItems != null && !shelfItems.isEmpty()) {
            for (NovelBookShelfItem item : shelfItems) {
                if (item != null) {
                    // 跳过 public_status 存在且不为 "1" 的条目
                    String publicStatus;
                    // Example: a category with public_status "0" drops the item, while "1", a
                    // missing field or an empty category keeps it.
                    boolean notPublic = !TextUtils.isEmpty(item.category)
                            && !TextUtils.isEmpty(publicStatus = NovelUtils.optJsonString(item.category, "public_status"))
                            && !"1".equals(publicStatus);
                    if (!notPublic) {
                        if ((item.gid >= 0L) && (Boolean.valueOf(item.needFloat))) {
                            TimedItem bg = new TimedItem(null);

                            String title = item.itemTitle;
                            String subtitle = item.url;
                            // Example: updateTime 500 and operateTime 800 give the timestamp 800.
                            bg.timestamp = Math.max(item.updateTime, item.operateTime);
                            String suffix = "\u66f4\u65b0";
                            String label = title;
                            label = label + suffix;
                            chapters.add(bg);
                        }
                    }
                }
            }
        }

        List<TimedItem> result = new ArrayList<>();
        if (!chapters.isEmpty()) {
            // Every added item is non-null, so sorting and copying do not change the count; the
            // returned size equals the number of qualifying items.
            Collections.sort(chapters, comparator);
            for (int i = 0; i < chapters.size(); i++) {
                TimedItem entry = chapters.get(i);
                if (entry != null) {
                    result.add(entry);
                }
            }
        }

        return result.size();
    }
}
