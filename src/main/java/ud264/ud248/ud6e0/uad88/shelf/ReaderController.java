package ud264.ud248.ud6e0.uad88.shelf;

import android.view.View;

/**
 * Waits for the home's top bar to be laid out, then sets the view's top margin from it once
 * (ShelfOffsetRunnable again).
 */
public final class ReaderController implements View.OnLayoutChangeListener {
    public final View view;

    public ReaderController(View view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        if (top == bottom) {
            return;
        }
        v.removeOnLayoutChangeListener(this);
        new ShelfOffsetRunnable(view).run();
    }
}
