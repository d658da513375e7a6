package org.geometerplus.zlibrary.core.library;

/**
 * The reader's view of the platform: screen size, resources and time. The one library object
 * made last is reached through Instance().
 */
public abstract class ZLibrary {
    public static ZLibrary ourImplementation;

    public static ZLibrary Instance() {
        return ourImplementation;
    }

    public ZLibrary() {
        ourImplementation = this;
    }

    public abstract String getCurrentTimeString();

    public abstract int getDimensionPixelSize(int resId);

    public abstract int getDisplayDPI();

    public abstract int getPixelHeight();

    public abstract int getPixelWidth();

    public abstract String getResourceString(int resId);
}
