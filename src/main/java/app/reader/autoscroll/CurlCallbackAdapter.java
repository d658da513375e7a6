/*
 * Forwards page-cache callbacks to a ShiftPageViewController: a ready page reloads its current
 * page, and a failure is ignored.
 */
package app.reader.autoscroll;

public class CurlCallbackAdapter implements AdPageCache.PageCacheCallback {
    public final ShiftPageViewController controller;

    public CurlCallbackAdapter(ShiftPageViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageReady() {
        this.controller.reloadCurrentPage();
    }

    @Override
    public void onPageFailed() {
    }
}
