package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.novel.sdk.base.image.loader.AppContext;
import app.novel.sdk.base.image.loader.ImageLoadTask;
import app.novel.sdk.base.image.loader.LocalImageSource;

import image.display.FontManager;
import image.display.ImageLoaderProvider;

/**
 * 用ImageLoadTask加载图片的ImageView,使用时需注意异步请求的线程安全问题
 *
 */
public class SmartImageView extends ImageView {
    /**
     * Shared by every SmartImageView. The queue is unbounded, so threads beyond the 3 core ones
     * are never added: at most 3 loads run at once and the rest wait.
     */
    public static ExecutorService threadPool = new ThreadPoolExecutor(3, 5, 2000,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    public ImageLoadTask           loadTask;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImage(AppContext datasouce) {
        loadImage(datasouce, null, null);
    }

    public void setImageLocalUrl(String url) {
        setImage(new LocalImageSource(url));
    }

    /**
     * 加载一个对象的图片
     *
     * @param datasouce    数据源对象
     * @param errorResid   加载错误时显示的图片id，为null时表示不显示
     * @param loadingResid 加载过程中显示的图片id，为null时表示不显示
     */
    public void loadImage(final AppContext datasouce, final Integer errorResid,
                   final Integer loadingResid) {

        if (loadingResid != null) {
            setImageResource(loadingResid);
        }

        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask.loader.cancel(true);
            loadTask = null;
        }

        loadTask = new ImageLoadTask(getContext(), datasouce);
        loadTask.listener = new ImageLoadTask.ImageLoadListener() {

            // A null bitmap shows errorResid if one was given and otherwise leaves the image as it
            // is. Exceptions while setting the image are printed and swallowed.
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                try {
                    if (bitmap != null) {
                        setImageBitmap(bitmap);
                    } else if (errorResid != null) {
                        setImageResource(errorResid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        threadPool.execute(loadTask);
    }

    /**
     * Calling loadImage again after reattaching starts a fresh task.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 停止掉已解绑的SmartImageView的加载图片操作
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask.loader.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Loads through ImageLoaderProvider and never touches loadTask, so a pending loadImage task is
     * not cancelled by this call.
     */
    public void setImageUrl(String picUrl) {
        FontManager.Builder builder = new FontManager.Builder();
        builder.cacheEnabled = true;
        ImageLoaderProvider.getInstance().displayImage(picUrl, this, builder.build());
    }
}
