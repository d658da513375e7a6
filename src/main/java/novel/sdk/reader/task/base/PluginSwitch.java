package novel.sdk.reader.task.base;

/**
 * Whether the reader runs as a separately loaded plugin; then a book with no stored catalog asks
 * the server for it at once. The reader is built into the app, so the flag stays off.
 */
public final class PluginSwitch {
    private static volatile boolean pluginFlag;

    private PluginSwitch() {
    }

    public static boolean isPluginFlag() {
        return pluginFlag;
    }
}
