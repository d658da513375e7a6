/*
 * Posts bitmap delivery: when run, it calls deliverBitmap on the callback's this$0 with the
 * callback's val$b, val$c and the held bitmap.
 */
package app.novel.reader;

import android.graphics.Bitmap;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl$BitmapCallback;

public class BitmapCallbackRunnable implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl$BitmapCallback callback;
    public final Bitmap bitmap;

    public BitmapCallbackRunnable(NovelCoreReaderManagerCallbackImpl$BitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        NovelCoreReaderManagerCallbackImpl$BitmapCallback loadCallback = this.callback;
        loadCallback.this$0.deliverBitmap(loadCallback.val$b, loadCallback.val$c, this.bitmap);
    }
}
