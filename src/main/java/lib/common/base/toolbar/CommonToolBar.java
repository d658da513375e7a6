package lib.common.base.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.core.browser.item.BrowserItemData;
import app.host.runtime.ServiceRegistry;
import app.ui.toolbarbase.ToolbarItemListener;

/**
 * The bottom toolbar of a web page: one view per item (back, comment, share ...), found by the
 * item's id. The comment item (id 7) shows the comment count and can be switched off; the input
 * item (id 10) shows the text of the comment being written.
 */
public class CommonToolBar extends LinearLayout {
    public static final int ITEM_COMMENT = 7;
    public static final int ITEM_INPUT = 10;

    public enum ToolbarStyle {
        NORMAL
    }

    private final List<BrowserItemData> items = new ArrayList<>();
    private ToolbarItemListener itemClickListener;
    private String inputContent;
    private boolean commentEnabled = true;

    public CommonToolBar(Context context, List<BrowserItemData> items, ToolbarStyle style) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (items != null) {
            for (BrowserItemData item : items) {
                addItem(item);
            }
        }
        updateUI();
    }

    private void addItem(final BrowserItemData item) {
        if (item == null) {
            return;
        }
        if (item.view == null) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(labelOf(item.id));
            item.view = label;
        }
        item.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onToolbarItemClick(v, item);
                }
            }
        });
        items.add(item);
        addView(item.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private static String labelOf(int id) {
        switch (id) {
            case 1:
                return "返回";
            case ITEM_COMMENT:
                return "评论";
            case 9:
                return "分享";
            case ITEM_INPUT:
                return "写评论";
            default:
                return "";
        }
    }

    /** Draws the bar in the day or night colours the app is in. */
    public void updateUI() {
        boolean night = ServiceRegistry.isNightMode();
        setBackgroundColor(night ? Color.rgb(0x19, 0x19, 0x19) : Color.WHITE);
        for (BrowserItemData item : items) {
            if (item.view instanceof TextView) {
                ((TextView) item.view).setTextColor(night ? Color.rgb(0x66, 0x66, 0x66) : Color.rgb(0x33, 0x33, 0x33));
            }
        }
    }

    public void setItemClickListener(ToolbarItemListener listener) {
        this.itemClickListener = listener;
    }

    /** The view of the item with id; null when the bar has none. */
    public View getItemView(int id) {
        for (BrowserItemData item : items) {
            if (item.id == id) {
                return item.view;
            }
        }
        return null;
    }

    public void setItemVisible(int id, boolean visible) {
        View view = getItemView(id);
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setInputContent(String content) {
        this.inputContent = content;
    }

    /** Shows text on the input item, or its own label when text is empty. */
    public void setInputText(CharSequence text) {
        View view = getItemView(ITEM_INPUT);
        if (view instanceof TextView) {
            ((TextView) view).setText(TextUtils.isEmpty(text) ? labelOf(ITEM_INPUT) : text);
        }
    }

    /** Shows count on the comment item; null shows its label alone. */
    public void setCommentNum(String count) {
        View view = getItemView(ITEM_COMMENT);
        if (view instanceof TextView) {
            ((TextView) view).setText(count == null ? labelOf(ITEM_COMMENT) : labelOf(ITEM_COMMENT) + " " + count);
        }
    }

    public void disableComment() {
        setCommentEnabled(false);
    }

    public void enableComment() {
        setCommentEnabled(true);
    }

    private void setCommentEnabled(boolean enabled) {
        commentEnabled = enabled;
        View view = getItemView(ITEM_COMMENT);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** Lets go of the listener and the items' views. */
    public void release() {
        itemClickListener = null;
        removeAllViews();
        items.clear();
    }
}
