/*
 * Declares how ad shelf item views are built from an ad slot id, from a URL, or as a placeholder.
 * It also nests two empty marker interfaces, which ShelfShowReporter, for one, implements.
 */
package app.shelf.item;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelAdShelfItemView;

/**
 * 广告条目工厂与回调契约。
 */
public interface AdShelfItemFactory {

    AbsNovelAdShelfItemView createAdItem(String adSlotId);

    AbsNovelAdShelfItemView createAdItemForUrl(String url);

    AbsNovelAdShelfItemView createPlaceholderItem(boolean useBlankPlaceholder);

    interface AdItemCallback {
    }

    interface AdItemListener {
    }
}
