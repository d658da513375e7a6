package app.novel.ad.click;

import app.novel.ad.click.detail.VideoAdClick;
import ads.track.AdElementType;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

/**
 * Sign-view callbacks for the video controller. Each does nothing when videoStats is unset.
 */
public class AdSignListener implements NovelAdInnerSignView.a_2 {
    @Override
    public void a() {
        final VideoAdClick vs = NovelAdVideoController.videoStats;
        if (null != vs) {
            vs.clickHotArea();
        }
    }

    @Override
    public void b() {
        final VideoAdClick vs = NovelAdVideoController.videoStats;
        if (null != vs) {
            vs.clickWithTail("addetailurl", AdElementType.USERNAME);
        }
    }

    public AdSignListener(NovelAdVideoController controller) {}
}
