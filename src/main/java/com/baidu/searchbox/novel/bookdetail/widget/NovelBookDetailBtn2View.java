/*
 * Lays out the standard two-button bar, pairing an add-to-shelf view with a large start-read view
 * located in findViews, and binds both to one NavigationConfig.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.bookdetail.action.StartReadLargeAction;
import app.novel.bookdetail.action.AddToShelfAction;
import app.media.model.NavigationConfig;

public class NovelBookDetailBtn2View extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLarge startReadView;

    public NovelBookDetailBtn2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Each call wraps the shelf listener in a new AddToShelfAction and creates a new
     * StartReadLargeAction. Setting them ahead of each child's bindData lets the first bind report
     * its display, and a null child is skipped.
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
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_2;
    }

    @Override
    public void applyTheme() {

    }
}
