/*
 * When the forced countdown ends, clears both the shared NovelAdVideoController.started flag and
 * the presenter's remainTimeStarted guard. The mask presenter checks both before it starts a
 * countdown.
 */
package app.novel.ad.click;

import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvRemainTimeView;

public class RemainTimeFinishListener implements NovelAdHvRemainTimeView.ForcedCountdownListener {
    public final AdVideoMaskPresenter presenter;

    public RemainTimeFinishListener(AdVideoMaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCountdownFinish() {
        NovelAdVideoController.started.set(false);
        presenter.remainTimeStarted.set(false);
    }
}
