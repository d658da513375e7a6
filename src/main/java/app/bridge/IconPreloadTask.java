package app.bridge;

/**
 * Loads the box's entrance icon ahead, so the entrance shows it at once.
 */
public class IconPreloadTask implements Runnable {
    public final MoreGameHelper helper;
    public final DownloadBox box;

    public IconPreloadTask(MoreGameHelper helper, DownloadBox box) {
        this.helper = helper;
        this.box = box;
    }

    @Override
    public void run() {
        MoreGameHelper.preloadImage(box.pagePath, null, null);
    }
}
