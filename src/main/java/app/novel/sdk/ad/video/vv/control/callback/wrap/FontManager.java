package app.novel.sdk.ad.video.vv.control.callback.wrap;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

import novel.ad.util.NovelAdUtils;

/**
 * The card's detail button was tapped: the card fades in, as the bottom bar does for its own
 * detail button.
 */
public class FontManager implements NovelAdInnerDetailBtnView.Callback {
    public final NovelAdVvMaskLayerViewLarge owner;

    public FontManager(NovelAdVvMaskLayerViewLarge owner) {
        this.owner = owner;
    }

    @Override
    public void onClicked() {
        NovelAdUtils.startAlphaAnimation(owner.cardView, 0, 1, 750);
    }
}
