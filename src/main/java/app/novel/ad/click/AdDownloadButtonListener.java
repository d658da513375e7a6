/*
 * Handles taps on the HV controller's download button through
 * NovelAdHvController.playEventCallback. A button tap sends the "addetailurl" click log first and
 * then dispatches the click for the NOVELDETAIL scene as a BUTTON. A subtitle tap reports the same
 * tail tagged SUB_TITLE. Each handler skips the work when the callback is null.
 */
package app.novel.ad.click;

import app.novel.ad.click.detail.AdClickBase;
import app.novel.ad.click.detail.VideoAdClick;
import ads.track.AdElementType;
import ads.track.AdScene2;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class AdDownloadButtonListener implements NovelAdInnerDownloadBtnView.ActionListener {
    @Override
    public void onButtonClick() {
        final AdClickBase vs = NovelAdHvController.playEventCallback;
        if (null != vs) {
            vs.sendClickLog("addetailurl");
            vs.handleClick(AdScene2.NOVELDETAIL, AdElementType.BUTTON);
        }
    }

    @Override
    public void onSubTitleClick() {
        final VideoAdClick pec = NovelAdHvController.playEventCallback;
        if (null != pec) {
            pec.clickWithTail("addetailurl", AdElementType.SUB_TITLE);
        }
    }

    public AdDownloadButtonListener(NovelAdHvController controller) {}
}
