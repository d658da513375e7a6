/*
 * Runnable that re-renders the chapter tail ad bitmap through its manager's renderTailBitmap.
 */
package ad.reader.overlay;

public class RefreshChapterTailTask implements Runnable {

    public final ChapterTailAdManager manager;

    public RefreshChapterTailTask(ChapterTailAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.renderTailBitmap();
    }
}
