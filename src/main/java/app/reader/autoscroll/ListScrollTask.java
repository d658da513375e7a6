package app.reader.autoscroll;

import android.widget.ListView;

/**
 * Smooth-scrolls the list and, if requested, loads the next chapter
 * when the list is at its last item.
 */
public class ListScrollTask implements Runnable {
    public final ShiftPageViewController owner;
    public final int scrollX;
    public final int scrollY;
    public final boolean reloadAfter;

    public ListScrollTask(ShiftPageViewController view, int x, int y, boolean aggressive) {
        this.owner = view;
        this.scrollX = x;
        this.scrollY = y;
        this.reloadAfter = aggressive;
    }

    @Override
    public void run() {
        ListView lv = owner.listView;
        // Nothing happens once the list view is gone.
        if (lv == null) return;

        lv.smoothScrollBy(scrollX, scrollY);

        // The last-item check runs right after the smooth scroll starts, so it sees the position
        // before the scroll finishes.
        if (reloadAfter && owner.isAtLastItem(owner.listView)) {
            owner.loadNextChapter();
        }
    }
}
