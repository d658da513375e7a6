/*
 * Runnable that sets all four corner radii of the given title bar to zero.
 */
package app.bridge;

public final class ResetCornersTask implements Runnable {
    public final TitleBar titleBar;

    public ResetCornersTask(TitleBar titleBar2) {
        this.titleBar = titleBar2;
    }

    @Override
    public void run() {
        this.titleBar.setCornerRadii(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
