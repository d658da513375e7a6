package app.core.page.lifecycle;

/**
 * Page events a page presenter receives from its activity beyond the key and component callbacks.
 */
public interface PageLifecycle {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
