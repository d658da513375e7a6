/*
 * Runnable posted by scheduleUpdate that recaptures the canvas ad bitmap when it runs.
 */
package ad.reader.overlay;

public class AdUpdateTask implements Runnable {

    public final CanvasAdManager controller;

    public AdUpdateTask(CanvasAdManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateAdBitmap();
    }
}
