/*
 * Supplies the detail button view's Callback for the HV controller. The class declares no fields
 * or overrides of its own.
 */
package app.novel.ad.click;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

public class AdDetailBtnListener implements NovelAdInnerDetailBtnView.Callback {
    public AdDetailBtnListener(NovelAdHvController controller) {}
}
