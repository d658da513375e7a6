/*
 * Second step of the add-to-shelf task chain that runs after a purchase. It builds a notice saying
 * the bought book was added to the shelf, sets a dismiss listener and keeps the notice from
 * closing by itself. It also posts a shelf bus event.
 */
package app.novel.pay;

import android.content.Context;

import com.example.novelaarmerge.R;

import app.ui.toast.NoticeMaker;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.ad.model.VideoAdItem;
import app.reader.novel.framework.task.TaskAction;
import app.reader.novel.framework.task.TaskContext;

public class AddToShelfTask implements TaskAction {
    public final BuySuccessRunnable owner;

    @Override
    public TaskContext execute(TaskContext result) {
        Context context = this.owner.manager.context;
        NoticeMaker noticeMaker = NoticeMaker.make(context, context.getResources().getString(R.string.novel_buy_successed_add_to_shelf)).setDuration(3);
        noticeMaker.onDisappearListener = new PayPreviewDismissCallback(this);
        noticeMaker.setAutoDismiss(false);
        NovelShelfUtil.registerBus(new VideoAdItem());
        // The task context is returned unchanged.
        return result;
    }

    public AddToShelfTask(BuySuccessRunnable successTask) {
        this.owner = successTask;
    }
}
