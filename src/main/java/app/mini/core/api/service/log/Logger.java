package app.mini.core.api.service.log;

import app.bridge.PreloadListener;

/**
 * The mini-program layer's log (the bridge's file log), looked up through ServiceLocator.
 */
public interface Logger extends PreloadListener {

    void e(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    /** Lines are written only while enabled. */
    void setEnabled(boolean enabled);
}
