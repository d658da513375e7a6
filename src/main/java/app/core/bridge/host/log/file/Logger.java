package app.core.bridge.host.log.file;

/**
 * The mini-program layer's file log, looked up through ServiceLocator; it writes only while enabled.
 */
public interface Logger {

    void setEnabled(boolean enabled);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
