package app.core.novel.download.callback;

/**
 * Told whether an action on a download succeeded.
 */
public interface ActionCallback {
    void onResult(boolean success);
}
