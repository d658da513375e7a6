package org.geometerplus.zlibrary.core.library;

import android.graphics.drawable.Drawable;

import java.util.List;

import app.reader.core.api.ReaderHost;
import app.reader.text.config.option.ResourceKey;
import engine.lib.base.core.filesystem.StyleResources;

/**
 * The reader's view of the platform: screen size, resources and time, over the host callbacks of
 * ReaderHost. The one library object made last is reached through Instance().
 */
public abstract class ZLibrary extends ReaderHost {
    public static ZLibrary ourImplementation;

    public static ZLibrary Instance() {
        return ourImplementation;
    }

    /**
     * The screen orientation the reader keeps: "system", "portrait" or "landscape".
     */
    public final ResourceKey orientationOption = new ResourceKey("LookNFeel", "Orientation", "system");

    public ZLibrary() {
        ourImplementation = this;
    }

    public ResourceKey getOrientationOption() {
        return orientationOption;
    }

    public abstract StyleResources createResourceFile(String path);

    public abstract StyleResources createResourceFile(StyleResources parent, String name);

    public abstract List<String> defaultLanguageCodes();

    public abstract String getFullVersionName();

    public abstract Drawable getResourceDrawable(int resId);

    public abstract int getScreenBrightness();

    public abstract String getVersionName();

    public abstract void setScreenBrightness(int brightness);

    public abstract boolean supportsAllOrientations();

    public abstract String getCurrentTimeString();

    public abstract int getDimensionPixelSize(int resId);

    public abstract int getDisplayDPI();

    public abstract int getPixelHeight();

    public abstract int getPixelWidth();

    public abstract String getResourceString(int resId);
}
