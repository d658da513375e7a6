/*
 * Lays out a two-button bar made of an add-to-shelf view and an exit-top start-read view, both
 * found by id in findViews. bindData gives each child a fresh action object before binding the
 * same NavigationConfig to both.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.bookdetail.action.AddToShelfAction;
import app.novel.bookdetail.action.StartReadExitTopAction;
import app.media.model.NavigationConfig;

public class NovelBookDetailBtn2ExitTopView extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLargeExitTop startReadView;

    public NovelBookDetailBtn2ExitTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Listeners are set before each child's bindData because a child's first bind marks it bound
     * and calls handleShow only if a listener is already present. A child missing from the layout
     * is skipped.
     */
    public void bindData(NavigationConfig navigationConfig,
                         AddToShelfAction.ShelfListener listener) {
        if (addToShelfView != null) {
            addToShelfView.setListener(new AddToShelfAction(listener));
            addToShelfView.bindData(navigationConfig);
        }
        if (startReadView != null) {
            startReadView.setListener(new StartReadExitTopAction());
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
        return R.layout.novel_view_book_detail_bottom_btn_2_exit_top;
    }

    @Override
    public void applyTheme() {

    }
}
