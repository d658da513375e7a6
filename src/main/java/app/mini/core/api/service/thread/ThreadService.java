package app.mini.core.api.service.thread;

import app.bridge.PreloadListener;

/**
 * Runs the mini-program layer's background work, looked up through ServiceLocator.
 */
public interface ThreadService extends PreloadListener {

    void execute(Runnable runnable);
}
