/*
 * Handles taps on the video controller's download button. A button tap first sends the
 * "addetailurl" click log and then dispatches the click for the NOVELDETAIL scene as a BUTTON. A
 * subtitle tap reports the same tail tagged SUB_TITLE. Both read the static videoStats on each
 * call and do nothing when it is null.
 */
package app.novel.ad.click;

import app.novel.ad.click.detail.AdClickBase;
import app.novel.ad.click.detail.VideoAdClick;
import ads.track.AdElementType;
import ads.track.AdScene2;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class AdDownloadBtnCallback implements NovelAdInnerDownloadBtnView.ActionListener {
    @Override
    public void onButtonClick() {
        final AdClickBase vs = NovelAdVideoController.videoStats;
        if (null != vs) {
            vs.sendClickLog("addetailurl");
            vs.handleClick(AdScene2.NOVELDETAIL, AdElementType.BUTTON);
        }
    }

    @Override
    public void onSubTitleClick() {
        final VideoAdClick vs = NovelAdVideoController.videoStats;
        if (null != vs) {
            vs.clickWithTail("addetailurl", AdElementType.SUB_TITLE);
        }
    }

    public AdDownloadBtnCallback(NovelAdVideoController controller) {}
}
