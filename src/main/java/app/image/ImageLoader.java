package app.image;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ub6b8.uad88.ucdcc.ucb80.uad88_2;
import ub6b8.uad88.ucdcc.ucb80.ud6e0.ub488_2;
import ub6b8.uad88.ucdcc.ucb80.ud6e0.ud494_2;

import ud4b0.ucdcc.uc6e8;
import ud4b0.ucdcc.ucb64;
import ud4b0.ucdcc.ucffc;

/**
 * 封装加载图片
 */

public class ImageLoader {

    /**
     * Replaceable through setImpl; every load call forwards to whatever is set here.
     */
    public ImageLoaderImpl impl;

    public static ImageLoader getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first initialized, not when ImageLoader
     * loads.
     */
    public static class SingletonHolder {
        public static final ImageLoader instance = new ImageLoader();

        public static ImageLoader getInstance() {
            return instance;
        }
    }

    /**
     * The constructor is public, so instances other than the shared one can exist.
     */
    public ImageLoader() {
        setImpl(new ImageLoaderImpl());
    }

    public void setImpl(ImageLoaderImpl impl) {
        this.impl = impl;
    }

    public void load(Context context, String source, uad88_2 options, ImageView imageView) {
        impl.load(context, source, options, imageView);
    }

    public void load(Context context, String source, uad88_2 options, ud494_2<Bitmap> target) {
        impl.load(context, source, options, target);
    }


    public uc6e8<Bitmap> loadAsObservable(Context context, String source, uad88_2 options, ImageView imageView) {
        return uc6e8.췌(new LoadEmitter(context, source, options, imageView))
                .퉈(ud4b0.ucdcc.e.uc250.ucdcc_2.췌());
    }

    /**
     * 把传统callback转成Observable的包装器
     */
    public class LoadEmitter implements ucffc<Bitmap> {

        public Context context;
        public String source;
        public uad88_2 options;
        public ub488_2<Bitmap> target;
        public ucb64<Bitmap> emitter;

        public LoadEmitter(Context context, String source, uad88_2 options, ImageView imageView) {
            this.context = context;
            this.source = source;
            this.options = options;
            target = new ub488_2<Bitmap>(imageView) {

                @Override
                public void 쉐(@Nullable Drawable errorDrawable) {
                    super.쉐(errorDrawable);
                    // Every failure is reported as NetworkErrorException, and only while the
                    // emitter is still live.
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(new NetworkErrorException());
                    }
                }

                @Override
                public void 눼(@Nullable Bitmap resource) {
                    // A null resource emits nothing and does not complete, so subscribers keep
                    // waiting.
                    if (emitter == null) {
                        return;
                    }
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (resource != null) {
                        // Sets the bitmap on the view directly, then emits it once and completes.
                        imageView.setImageBitmap(resource);
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }
                }
            };
        }

        @Override
        public void 췌(ucb64<Bitmap> emitter) throws Exception {
            // Stored before the load starts so the target callbacks can reach it; each call
            // replaces the previous emitter.
            this.emitter = emitter;
            impl.load(context, source, options, target);
        }
    }


    /**
     * 手动清除内存缓存
     */
    public void clearMemory(Context context) {
        ub6b8.uad88.ucdcc.ub23c_2.췌(context).눼();
    }


}
