package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.novel.image.BitmapCallback;
import app.novel.image.ImageLoader;

/**
 * The voice player's background: the book cover, loaded from its url and shown blurred.
 */
public class BlurSimpleDraweeView extends ImageView {

    public static final float BLUR_RADIUS = 25f;
    public String blurUri;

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
        ImageLoader.getInstance().loadBitmap(getContext(), uri, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A later uri wins over a load still running for an earlier one.
                        if (TextUtils.equals(uri, blurUri)) {
                            setImageBitmap(bitmap);
                            if (Build.VERSION.SDK_INT >= 31) {
                                setRenderEffect(RenderEffect.createBlurEffect(BLUR_RADIUS,
                                        BLUR_RADIUS, Shader.TileMode.CLAMP));
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }
}
