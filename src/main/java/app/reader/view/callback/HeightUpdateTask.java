/*
 * Stores the list's measured height in the view's chapter state, the cached value
 * ReaderTouchListener reads for taps.
 */
package app.reader.view.callback;

public class HeightUpdateTask implements Runnable {
    public final VerticalScrollListener heightSource;

    public HeightUpdateTask(VerticalScrollListener heightSource2) {
        this.heightSource = heightSource2;
    }

    @Override
    public void run() {
        this.heightSource.view.chapterState.status = this.heightSource.view.recyclerView.getMeasuredHeight();
    }
}
