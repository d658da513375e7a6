/*
 * Lays out a three-button bar, adding a small remove-ad view beside the add-to-shelf and
 * start-read views, and binds all three to one NavigationConfig.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.bookdetail.action.StartReadLargeAction;
import app.novel.bookdetail.action.AddToShelfAction;
import app.novel.bookdetail.action.RemoveAdAction;
import app.media.model.NavigationConfig;

public class NovelBookDetailBtn3View extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLarge startReadView;
    public NovelBookDetailRemoveAdViewSmall removeAdView;

    public NovelBookDetailBtn3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Each child reads its own entry of the config (help, home or settings) and ignores the bind
     * when that entry is null. Listeners go in first because a child's first bind fires handleShow
     * only when a listener is present, and children not found in the layout are skipped.
     */
    public void bindData(NavigationConfig navigationConfig,
                         AddToShelfAction.ShelfListener listener) {
        if (addToShelfView != null) {
            addToShelfView.setListener(new AddToShelfAction(listener));
            addToShelfView.bindData(navigationConfig);
        }
        if (startReadView != null) {
            startReadView.setListener(new StartReadLargeAction());
            startReadView.bindData(navigationConfig);
        }
        if (removeAdView != null) {
            removeAdView.setListener(new RemoveAdAction());
            removeAdView.bindData(navigationConfig);
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void findViews() {
        addToShelfView = this.findViewById(R.id.btn_add_to_shelf);
        startReadView = this.findViewById(R.id.btn_start_read);
        // If the layout has no remove-ad child this field stays null and bindData leaves it out.
        removeAdView = this.findViewById(R.id.btn_remove_ad);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_3;
    }

    @Override
    public void applyTheme() {

    }
}
