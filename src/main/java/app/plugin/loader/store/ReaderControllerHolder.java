package app.plugin.loader.store;

/**
 * The host's one plugin store.
 */
public class ReaderControllerHolder {
    public static final ReaderController instance = new ReaderController();
}
