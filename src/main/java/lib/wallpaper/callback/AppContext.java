package lib.wallpaper.callback;

/**
 * Callback of the live wallpaper guide: show when the wallpaper preview opens, destroy when the
 * guide ends.
 */
public interface AppContext {
    void show();

    void destroy();
}
