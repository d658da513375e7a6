/*
 * Sign view callback for the HV controller. A hot-area tap reports clickHotArea, and a username
 * tap reports the "addetailurl" tail tagged USERNAME, both through
 * NovelAdHvController.playEventCallback. Each handler reads the static field when called and skips
 * the report when it is null.
 */
package app.novel.ad.click;

import app.novel.ad.click.detail.VideoAdClick;
import ads.track.AdElementType;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

public class AdSignListenerB implements NovelAdInnerSignView.SignCallback {
    @Override
    public void onHotAreaClick() {
        final VideoAdClick pec = NovelAdHvController.playEventCallback;
        if (null != pec) {
            pec.clickHotArea();
        }
    }

    @Override
    public void onUsernameClick() {
        final VideoAdClick pec = NovelAdHvController.playEventCallback;
        if (null != pec) {
            pec.clickWithTail("addetailurl", AdElementType.USERNAME);
        }
    }

    public AdSignListenerB(NovelAdHvController controller) {}
}
