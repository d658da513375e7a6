/*
 * Renders a book-detail button from the help entry of a NavigationConfig. It shows the entry's
 * value as text, toggles a tag icon from its enabled flag, installs a click listener through a
 * posted AddToShelfHolder, and reports the first display to its AddToShelfAction. bindData also
 * subscribes the view to CardAdItem events on the shelf bus. Each event recomputes the label and
 * lock flag from the reader's cache and rebinds, and detaching from the window drops that
 * subscription.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import reader.manager.ReaderManager;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.novel.bookdetail.action.AddToShelfAction;
import app.novel.bookdetail.listener.AddToShelfLargeClickListener;
import app.novel.ad.model.CardAdItem;
import app.novel.tts.pay.NovelShelfUtil;
import app.media.model.NavigationConfig;
import app.novel.reader.NovelUtility;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.delegate.TypedBridgeApi;

public class NovelBookDetailAddToShelfViewLarge extends BaseNovelCustomView {

    /**
     * Detaching unregisters this view from the shelf bus that bindData subscribed it to, so shelf
     * events no longer reach a view that is off screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NovelShelfUtil.unregisterBus(this);
    }

    public interface AddToShelfListener {

    }

    public TextView titleView;
    public View shuquanTagView;
    public AddToShelfListener listener;

    public NovelBookDetailAddToShelfViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Set on the first bind that has a help entry and never cleared, so handleShow runs at most
     * once per view. If no listener was set before that bind, handleShow is never called.
     */
    public boolean bound = false;

    public void bindData(final NavigationConfig config) {
        if (config != null && config.help != null) {
            if (titleView != null) {
                titleView.setText(config.help.value);
            }

            if (shuquanTagView != null) {
                shuquanTagView.setVisibility(config.help.enabled ? VISIBLE : GONE);
            }

            // Each bind posts a new holder carrying this config, so the click listener is replaced
            // on a later pass of the message loop and reflects the most recent bind.
            this.post(new AddToShelfHolder(this, config));

            if (!bound) {
                bound = true;
                // The listener must be an AddToShelfAction, because the cast fails for any other
                // AddToShelfListener.
                if (listener != null) {
                    ((AddToShelfAction) listener).handleShow(config);
                }
            }

            // Refreshes the button text whenever the shelf state changes.
            NovelShelfUtil.requestBus(this, CardAdItem.class, new TypedBridgeApi<CardAdItem>() {
                @Override
                public void onEvent(CardAdItem event) {
                    // Without a book id the event is ignored and the current label stays.
                    if (config == null || config.help == null || TextUtils.isEmpty(config.help.extra)) {
                        return;
                    }
                    String bookId = config.help.extra;
                    boolean inShelf = true;
                    if (!TextUtils.isEmpty(bookId)) {
                        ReaderManager readerManager =
                                ReaderManager.getInstance(NovelRuntime.getAppContext());
                        // When the reader has no launcher, inShelf stays true and the button shows
                        // the in-shelf label. Otherwise the id is parsed to a long and checked
                        // against the launcher's cache.
                        if (readerManager.launcher != null) {
                            inShelf = readerManager.launcher.isCached(NovelUtility.parseLongSafely(bookId));
                        }
                    }
                    if (inShelf) {
                        config.help.value = "去书架";
                        config.help.locked = true;
                    } else {
                        config.help.value = "加入书架";
                        config.help.locked = false;
                    }
                    // Rebinding pushes the new text to titleView and reposts the click holder with
                    // the updated locked flag. bound is already true, so handleShow does not fire
                    // again.
                    NovelBookDetailAddToShelfViewLarge.this.bindData(config);
                }
            });
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void findViews() {
        this.titleView = (TextView) this.findViewById(R.id.tv_text);
        this.shuquanTagView = this.findViewById(R.id.iv_shuquan_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_add_to_shelf_large;
    }

    @Override
    public void applyTheme() {
        if (titleView != null) {
            titleView.setBackground(NovelAdUtils
                    .getDrawableById(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            titleView.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
        }
    }

    public void setListener(AddToShelfListener listener) {
        this.listener = listener;
    }

    /** The posted task that sets the click listener, which reads the view and its config here. */
    public static class AddToShelfHolder implements Runnable {
        public final NovelBookDetailAddToShelfViewLarge owner;
        public final NavigationConfig config;

        public AddToShelfHolder(NovelBookDetailAddToShelfViewLarge owner, NavigationConfig config) {
            this.owner = owner;
            this.config = config;
        }

        @Override
        public void run() {
            owner.setOnClickListener(new AddToShelfLargeClickListener(this));
        }
    }
}
