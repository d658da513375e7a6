/*
 * A mutable description of one image load. A constructor fixes the source (file, resource id, url
 * or uri), and chained setters record the target, callback, size, placeholders and flags. Every
 * field is public, so whatever consumes the request reads the fields directly; nothing here
 * validates input or loads an image.
 */
package app.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.DrawableRes;

import java.io.File;

public class ImageRequestBuilder {

    public File file;
    public int resId;
    public String url;
    public Uri uri;

    public View target;
    public LoadCallback callback;
    /**
     * Both stay 0 until setSize is called.
     */
    public int width, height;
    public boolean forceReload;
    public boolean centerInside;
    /**
     * Defaults to RGB_565 unless setConfig replaces it. Every other field starts at 0, null or
     * false.
     */
    public Bitmap.Config config = Bitmap.Config.RGB_565;
    public int placeholderRes;
    public Drawable placeholder;
    public int errorRes;

    public boolean grayscale;
    public boolean ignoreDisk;
    public float aspectRatio;

    public boolean skipCache;

    /**
     * Each constructor sets exactly one source; the other three stay null or 0.
     */
    public ImageRequestBuilder(File file) {
        this.file = file;
    }

    public ImageRequestBuilder(int resId) {
        this.resId = resId;
    }

    public ImageRequestBuilder(String url) {
        this.url = url;
    }

    public ImageRequestBuilder(Uri uri) {
        this.uri = uri;
    }

    /**
     * This flag is one-way: nothing here clears forceReload, ignoreDisk or centerInside once they
     * are set.
     */
    public ImageRequestBuilder forceReload() {
        forceReload = true;
        return this;
    }

    public ImageRequestBuilder setPlaceholderRes(@DrawableRes int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    /**
     * Unlike ignoreDisk, this flag can be set back to false.
     */
    public ImageRequestBuilder setSkipCache(boolean skip) {
        this.skipCache = skip;
        return this;
    }

    public ImageRequestBuilder ignoreDisk() {
        this.ignoreDisk = true;
        return this;
    }

    public ImageRequestBuilder setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public ImageRequestBuilder setErrorRes(@DrawableRes int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public ImageRequestBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequestBuilder setConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public ImageRequestBuilder setPlaceholder(Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    public ImageRequestBuilder setTarget(View view) {
        this.target = view;
        return this;
    }

    public ImageRequestBuilder setCallback(LoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public ImageRequestBuilder setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
        return this;
    }

    public ImageRequestBuilder centerInside() {
        this.centerInside = true;
        return this;
    }
}
