/*
 * Gathers the page states of the visible list rows plus up to two rows on each side, and passes
 * them to the adapter's prepareBitmaps. Slots 0 and 1 hold the rows before the visible ones, with
 * slot 1 nearest. The visible rows follow, and the last two slots hold the rows after. Slots for
 * rows outside the adapter stay null.
 */
package app.reader.autoscroll;

import android.widget.ListView;

import app.reader.page.ChapterPageState;

public class VisibleItemsUpdater implements Runnable {
    public final ShiftPageViewController panel;

    public VisibleItemsUpdater(ShiftPageViewController panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ShiftPageViewController panel = this.panel;
        ListView listView = panel.listView;
        if (listView != null) {
            int visibleCount = listView.getChildCount();
            if(panel.adapter != null) {
                // Visible items plus two neighbours on each side
                ChapterPageState[] items = new ChapterPageState[visibleCount + 4];
                int firstVisible = panel.listView.getFirstVisiblePosition();

                int i;
                for(i = 1; i <= 2; ++i) {
                    int index = firstVisible - i;
                    if(index >= 0 && index < panel.adapter.getCount()) {
                        // i = 1 fills slot 1 with the row just above; i = 2 fills slot 0.
                        items[2 - i] = panel.adapter.getItem(index);
                    }

                    int nextIndex = firstVisible + visibleCount - 1 + i;
                    if(nextIndex < panel.adapter.getCount()) {
                        // For example, with visibleCount 3 and firstVisible 10, row 13 goes to
                        // slot 5 and row 14 to slot 6, in an array of length 7.
                        items[visibleCount + 2 - 1 + i] = panel.adapter.getItem(nextIndex);
                    }
                }

                for(i = 0; i < visibleCount; ++i) {
                    // The visible rows fill slots 2 through visibleCount + 1; with the example
                    // above, rows 10–12 go to slots 2–4.
                    items[i + 2] = panel.adapter.getItem(firstVisible + i);
                }

                panel.adapter.prepareBitmaps(items);
            }
        }
    }
}
