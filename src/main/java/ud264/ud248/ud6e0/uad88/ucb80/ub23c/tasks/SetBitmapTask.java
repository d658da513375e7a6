/*
 * Runnable that wraps a bitmap in a BitmapDrawable on the callback's outer view, then caches the
 * bitmap under the callback's index.
 */
package ud264.ud248.ud6e0.uad88.ucb80.ub23c.tasks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView.BitmapCallback;

/**
 * Shows the bitmap on the callback's view and caches it under the callback's index.
 */
public class SetBitmapTask implements Runnable {
    public final BitmapCallback owner;
    public final Bitmap bitmap;

    @Override
    public void run() {
        BlurSimpleDraweeView.applyDrawable(owner.outer, new BitmapDrawable(owner.outer.getResources(), bitmap));
        // A null bitmap still gets a drawable applied but is skipped here, so this task never
        // caches null.
        if (bitmap != null) {
            BlurSimpleDraweeView.bitmapCache.put(owner.index, bitmap);
        }
    }

    public SetBitmapTask(BitmapCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
