package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import app.novel.image.ImageLoader;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.tasks.ApplyBlurTask;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.tasks.SetBitmapTask;

/**
 * The voice player's background: the book cover, loaded from its url and shown blurred. Covers
 * loaded once are kept (bitmapCache, by their url's hash) and shown at once the next time; a cover
 * that fails to load leaves the default drawable (defaultDrawable).
 */
public class BlurSimpleDraweeView extends ImageView {

    public static final float BLUR_RADIUS = 25f;
    public static final LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(4);
    public String blurUri;
    public Drawable defaultDrawable;

    public BlurSimpleDraweeView(Context context) {
        super(context);
    }

    public BlurSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurURI(final String uri) {
        if (TextUtils.isEmpty(uri) || TextUtils.equals(uri, blurUri)) {
            return;
        }
        blurUri = uri;
        Bitmap cached = bitmapCache.get(uri.hashCode());
        if (cached != null) {
            applyDrawable(this, new BitmapDrawable(getResources(), cached));
            return;
        }
        ImageLoader.getInstance().loadBitmap(getContext(), uri, new BitmapCallback(this, uri));
    }

    public static void applyDrawable(BlurSimpleDraweeView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.setRenderEffect(RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP));
        }
    }

    /**
     * A cover's load: on the main thread it shows the cover (SetBitmapTask), unless a later url was
     * set meanwhile, or the default drawable when the load fails (ApplyBlurTask).
     */
    public static class BitmapCallback implements app.novel.image.BitmapCallback {
        public final BlurSimpleDraweeView outer;
        public final String uri;
        public final int index;

        public BitmapCallback(BlurSimpleDraweeView outer, String uri) {
            this.outer = outer;
            this.uri = uri;
            this.index = uri.hashCode();
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap) {
            if (TextUtils.equals(uri, outer.blurUri)) {
                new Handler(Looper.getMainLooper()).post(new SetBitmapTask(this, bitmap));
            }
        }

        @Override
        public void onLoadFailed() {
            if (TextUtils.equals(uri, outer.blurUri)) {
                new Handler(Looper.getMainLooper()).post(new ApplyBlurTask(new RefreshCallback(outer)));
            }
        }
    }

    /** Brings back the view's default drawable. */
    public static class RefreshCallback {
        public final BlurSimpleDraweeView outer;

        public RefreshCallback(BlurSimpleDraweeView outer) {
            this.outer = outer;
        }
    }
}
