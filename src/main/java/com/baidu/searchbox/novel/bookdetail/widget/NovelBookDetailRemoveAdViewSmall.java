/*
 * Renders a small remove-ad button from the settings entry of a NavigationConfig. The entry's
 * value becomes the label, a posted RemoveAdHolder installs the click listener, and the first bind
 * reports the display to a RemoveAdAction. Unlike the add-to-shelf view it has no tag icon and no
 * bus subscription, so its text changes only when bindData is called again.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.novel.bookdetail.listener.RemoveAdClickListener;
import app.novel.bookdetail.action.RemoveAdAction;
import app.media.model.NavigationConfig;

public class NovelBookDetailRemoveAdViewSmall extends BaseNovelCustomView {

    public interface RemoveAdListener {

    }

    public TextView textView;
    public RemoveAdListener listener;

    public NovelBookDetailRemoveAdViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Once set by the first bind with a settings entry it stays true, so handleShow runs at most
     * once. A listener set after that bind is never told of the display.
     */
    public boolean bound = false;

    public void bindData(final NavigationConfig config) {
        if (config != null && config.settings != null) {
            if (textView != null) {
                textView.setText(config.settings.value);
            }

            // The click listener is set on a later pass of the message loop, and each bind posts a
            // fresh holder with that call's config.
            this.post(new RemoveAdHolder(this, config));

            if (!bound) {
                bound = true;
                // Only a RemoveAdAction is accepted here, because the cast fails for any other
                // RemoveAdListener.
                if (listener != null) {
                    ((RemoveAdAction) listener).handleShow(config);
                }
            }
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
        this.textView = (TextView) this.findViewById(R.id.tv_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_remove_ad_small;
    }

    @Override
    public void applyTheme() {
        if (textView != null) {
            textView.setBackground(NovelAdUtils
                    .getDrawableById(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            textView.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
        }
    }

    public void setListener(RemoveAdListener listener) {
        this.listener = listener;
    }

    /** The posted task that sets the click listener, which reads the view and its config here. */
    public static class RemoveAdHolder implements Runnable {
        public final NovelBookDetailRemoveAdViewSmall owner;
        public final NavigationConfig config;

        public RemoveAdHolder(NovelBookDetailRemoveAdViewSmall owner, NavigationConfig config) {
            this.owner = owner;
            this.config = config;
        }

        @Override
        public void run() {
            owner.setOnClickListener(new RemoveAdClickListener(this));
        }
    }
}
