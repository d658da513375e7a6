/*
 * Detail-button callback whose constructor accepts a video controller but keeps no state.
 */
package app.novel.ad.click;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

public class DetailBtnCallback implements NovelAdInnerDetailBtnView.Callback {

    public DetailBtnCallback(NovelAdVideoController controller) {
    }
}
