/*
 * Shared entry point for image loading that forwards each call to a replaceable ImageLoaderImpl.
 * loadAsObservable turns Glide's callback target into an RxJava Observable: LoadEmitter stores the
 * subscriber's emitter and starts the load through impl. Its target then emits the bitmap and
 * completes, or signals an error if the load fails.
 */
package app.image;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 封装加载图片
 */

public class ImageLoader {

    public ImageLoaderImpl impl;

    public static ImageLoader getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised, which the JVM does once and
         * thread-safely; the public constructor still allows other instances.
         */
        public static final ImageLoader instance = new ImageLoader();

        public static ImageLoader getInstance() {
            return instance;
        }
    }

    public ImageLoader() {
        setImpl(new ImageLoaderImpl());
    }

    public void setImpl(ImageLoaderImpl impl) {
        this.impl = impl;
    }

    public void load(Context context, String source, RequestOptions options, ImageView imageView) {
        impl.load(context, source, options, imageView);
    }

    public void load(Context context, String source, RequestOptions options, Target<Bitmap> target) {
        impl.load(context, source, options, target);
    }


    public Observable<Bitmap> loadAsObservable(Context context, String source, RequestOptions options, ImageView imageView) {
        // subscribeOn the main thread makes subscribe, and therefore the Glide load into the view,
        // start on the main thread.
        return Observable.create(new LoadEmitter(context, source, options, imageView))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 把传统callback转成Observable的包装器
     */
    public class LoadEmitter implements ObservableOnSubscribe<Bitmap> {

        public Context context;
        public String source;
        public RequestOptions options;
        public ImageViewTarget<Bitmap> target;
        public ObservableEmitter<Bitmap> emitter;

        public LoadEmitter(Context context, String source, RequestOptions options, ImageView imageView) {
            this.context = context;
            this.source = source;
            this.options = options;
            target = new ImageViewTarget<Bitmap>(imageView) {

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Every failure is reported as a NetworkErrorException, whatever its cause,
                    // and only while the subscriber is still attached.
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(new NetworkErrorException());
                    }
                }

                @Override
                public void setResource(@Nullable Bitmap resource) {
                    // The view changes only while a live subscriber exists, and a null resource
                    // emits nothing.
                    if (emitter == null) {
                        return;
                    }
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (resource != null) {
                        imageView.setImageBitmap(resource);
                        emitter.onNext(resource);
                        // One bitmap, then completion, so the Observable yields a single value.
                        emitter.onComplete();
                    }
                }
            };
        }

        @Override
        public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
            // Stored before the load starts so that callbacks fired during or after impl.load can
            // reach it.
            this.emitter = emitter;
            impl.load(context, source, options, target);
        }
    }


    /**
     * 手动清除内存缓存
     */
    public void clearMemory(Context context) {
        // Clears Glide's in-memory caches for the app; the disk cache is left as it is.
        com.bumptech.glide.Glide.get(context).clearMemory();
    }


}
