package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The list the scroll page-turn mode shows the pages in. It keeps the direction the reader's
 * finger last moved it: 0 still, 1 down (towards the previous page), 2 up (towards the next).
 */
public class ShiftPageListView extends ListView {
    public int scrollState;

    public ShiftPageListView(Context context) {
        super(context);
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Lays the list out now, so that a page set by setSelection is the first visible one at once.
     */
    public void layoutNow() {
        layoutChildren();
    }
}
