/*
 * Runnable that passes the owner's list height, minus twice offset, to animateScroll, then saves
 * the position and stores that height in adState.
 */
package app.reader.autoscroll;

public class ScrollHeightTask implements Runnable {
    public final int offset;
    public final boolean smooth;
    public final ShiftPageViewController owner;

    public ScrollHeightTask(ShiftPageViewController controller, int offset, boolean smooth) {
        this.owner = controller;
        this.offset = offset;
        this.smooth = smooth;
    }

    @Override
    public void run() {
        // offset << 1 doubles the offset, so a height of 1000 with offset 50 gives 900; the values
        // 1000, smooth and 300 are passed unchanged.
        owner.animateScroll(owner.listView.getMeasuredHeight() - (offset << 1), 1000, smooth, 300);
        owner.saveCurrentPosition();
        owner.adState.height = owner.listView.getMeasuredHeight();
    }
}
