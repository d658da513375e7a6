/*
 * Reapplies the outer view's default drawable as a Runnable, so the work can be posted and run
 * later.
 */
package ud264.ud248.ud6e0.uad88.ucb80.ub23c.tasks;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView.RefreshCallback;

/**
 * Applies the view's stored drawable to the view again.
 */
public class ApplyBlurTask implements Runnable {
    public final RefreshCallback owner;

    @Override
    public void run() {
        // defaultDrawable is read when the task runs, not when it is built.
        BlurSimpleDraweeView.applyDrawable(owner.outer, owner.outer.defaultDrawable);
    }

    public ApplyBlurTask(RefreshCallback owner) {
        this.owner = owner;
    }
}
