/*
 * Image view that loads bitmaps in two ways: loadImage runs an ImageLoadTask on a shared thread
 * pool, and setImageUrl goes through the universal image loader. The view holds at most one
 * ImageLoadTask, and it cancels the previous one when a new load starts and when the view is
 * detached. The task's listener sets the result on the view.
 */
package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.novel.core.data.media.loader.ImageLoadTask;
import app.novel.core.data.media.loader.ImageRequest;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 用ImageLoadTask加载图片的ImageView,使用时需注意异步请求的线程安全问题
 *
 */
public class SmartImageView extends ImageView {
    /**
     * Shared by every instance; because the LinkedBlockingQueue has no bound, the executor never
     * grows past its three core threads, so at most three loads run at once and further tasks wait
     * in the queue.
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

    public void setImage(ImageRequest datasouce) {
        loadImage(datasouce, null, null);
    }

    public void setImageLocalUrl(String url) {
        setImage(new ImageRequest(ImageDownloader.Scheme.ofUri(url) == ImageDownloader.Scheme.UNKNOWN ? ImageDownloader.Scheme.FILE.wrap(url) : url));
    }

    /**
     * 加载一个对象的图片
     *
     * @param datasouce    数据源对象
     * @param errorResid   加载错误时显示的图片id，为null时表示不显示
     * @param loadingResid 加载过程中显示的图片id，为null时表示不显示
     */
    public void loadImage(final ImageRequest datasouce, final Integer errorResid,
                   final Integer loadingResid) {

        if (loadingResid != null) {
            setImageResource(loadingResid);
        }

        // Only the newest request stays referenced; the previous task is flagged as cancelled and
        // its loader is cancelled before it is replaced.
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask.loader.cancel(true);
            loadTask = null;
        }

        loadTask = new ImageLoadTask(getContext(), datasouce);
        loadTask.listener = new ImageLoadTask.ImageLoadListener() {

            @Override
            public void onLoadFinished(Bitmap bitmap) {
                try {
                    // A null bitmap with no errorResid leaves the current image in place, which is
                    // the loading placeholder when one was given.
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
     * Loads through the image loader and never touches loadTask, so a pending loadImage task is
     * not cancelled by this call.
     */
    public void setImageUrl(String picUrl) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        ImageLoader.getInstance().displayImage(picUrl, this, builder.build());
    }
}
