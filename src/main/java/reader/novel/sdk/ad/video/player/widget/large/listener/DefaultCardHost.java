package reader.novel.sdk.ad.video.player.widget.large.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

/**
 * The card's host: the video mask that showed the card (and faded its bottom bar out for it).
 */
public class DefaultCardHost implements NovelAdVvCardViewLarge.CardHost {
    public final NovelAdVvMaskLayerViewLarge owner;

    public DefaultCardHost(NovelAdVvMaskLayerViewLarge owner) {
        this.owner = owner;
    }
}
