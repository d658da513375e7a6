/*
 * Image view that guards against empty URLs before handing them to the inherited image-loader
 * path.
 */
package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

public class BaseNovelImageView extends SmartImageView {
    public BaseNovelImageView(Context context) {
        super(context);
    }

    public BaseNovelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNovelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static Handler mainHandler;
    /**
     * Lazily creates one Handler on the main looper under a class lock and shares it across all
     * instances through the static field.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (BaseNovelImageView.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public void setImage(final String url) {
        // A null or empty url returns early, so the view keeps whatever image it already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setImageUrl(url);
    }
}
