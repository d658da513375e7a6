/*
 * When the notice is dismissed, launches the novel home through the manager reached from the
 * add-to-shelf task's owner.
 */
package app.novel.pay;

import app.ui.toast.NoticeMaker;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayPreviewDismissCallback implements NoticeMaker.DismissListener {

	public final AddToShelfTask task;

	public PayPreviewDismissCallback(AddToShelfTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss() {
		PayPreviewManager.launchNovelHome(task.owner.manager);
	}

}
