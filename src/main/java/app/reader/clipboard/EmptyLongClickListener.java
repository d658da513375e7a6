/*
 * Long-click listener that returns false, leaving the long click unconsumed.
 */
package app.reader.clipboard;

import android.view.View;

public class EmptyLongClickListener implements View.OnLongClickListener {
    public EmptyLongClickListener(ReaderTailView panel) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
