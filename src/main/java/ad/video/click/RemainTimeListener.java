/*
 * Remain-time view listener that keeps the NovelAdVideoLayer it was built with in layer.
 */
package ad.video.click;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliRemainTimeView;

public class RemainTimeListener implements NovelAdJiliRemainTimeView.RemainTimeListener {

    public final NovelAdVideoLayer layer;

    public RemainTimeListener(NovelAdVideoLayer holder) {
        this.layer = holder;
    }
}
