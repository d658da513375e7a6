package app.mini.core.api.service.log;

import app.bridge.PreloadListener;

/**
 * The mini-program layer's error log, looked up through ServiceLocator.
 */
public interface Logger extends PreloadListener {

    void e(String tag, String msg);
}
