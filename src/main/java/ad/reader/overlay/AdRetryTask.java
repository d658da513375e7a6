/*
 * Runnable that re-renders the chapter-tail bitmap of its manager when it runs.
 */
package ad.reader.overlay;

public class AdRetryTask implements Runnable {

    public final ChapterTailAdManager controller;

    public AdRetryTask(ChapterTailAdManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.renderTailBitmap();
    }
}
