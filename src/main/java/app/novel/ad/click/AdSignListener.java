/*
 * Sign view callback for the video controller. A hot-area tap reports clickHotArea, and a username
 * tap reports the "addetailurl" tail tagged as USERNAME, both through
 * NovelAdVideoController.videoStats. Each handler reads the static field when called and skips the
 * report when it is null.
 */
package app.novel.ad.click;

import app.novel.ad.click.detail.VideoAdClick;
import ads.track.AdElementType;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

public class AdSignListener implements NovelAdInnerSignView.SignCallback {
    @Override
    public void onHotAreaClick() {
        final VideoAdClick vs = NovelAdVideoController.videoStats;
        if (null != vs) {
            vs.clickHotArea();
        }
    }

    @Override
    public void onUsernameClick() {
        final VideoAdClick vs = NovelAdVideoController.videoStats;
        if (null != vs) {
            vs.clickWithTail("addetailurl", AdElementType.USERNAME);
        }
    }

    public AdSignListener(NovelAdVideoController controller) {}
}
