/*
 * Fetches a danmu view from the novel service and moves it into the given container, replacing
 * everything the container held before.
 */
package app.reader.menu2;

import android.view.View;
import android.view.ViewGroup;

import reader.manager.AdCache;

public class DanmuViewHolder {

    public void attachDanmuView(ViewGroup container) {
        View danmuView = null;
        AdCache novelService = ReaderHelper.getNovelService();
        if (novelService != null) {
            danmuView = novelService.getView("GET_NOVEL_DANMU_SHOW_VIEW", null);
        }

        // Returns without touching the container when the service is missing or supplies no view.
        if (danmuView == null) {
            return;
        }
        // 先从原父容器移除，才能加入新的容器
        if (danmuView.getParent() != null && ViewGroup.class.isInstance(danmuView.getParent())) {
            ((ViewGroup) danmuView.getParent()).removeView(danmuView);
        }
        // The view has already been detached from its old parent, so a null container leaves it
        // attached to nothing.
        if (container != null) {
            container.removeAllViews();
            container.addView(danmuView);
        }
    }
}
