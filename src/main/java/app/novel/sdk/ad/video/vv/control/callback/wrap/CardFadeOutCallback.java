package app.novel.sdk.ad.video.vv.control.callback.wrap;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

import novel.ad.util.NovelAdUtils;

/**
 * The card's download button was tapped: the card fades out, as the bottom bar does for its own
 * download button.
 */
public class CardFadeOutCallback implements NovelAdVvBottomDownloadBtnView.Callback2 {
    public final NovelAdVvMaskLayerViewLarge owner;

    public CardFadeOutCallback(NovelAdVvMaskLayerViewLarge owner) {
        this.owner = owner;
    }

    @Override
    public void onClicked() {
        NovelAdUtils.startAlphaAnimation(owner.cardView, 1, 0, 750);
    }
}
