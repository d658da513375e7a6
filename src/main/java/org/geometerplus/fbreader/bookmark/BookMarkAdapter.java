package org.geometerplus.fbreader.bookmark;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import app.bookmark.BookmarkManager;
import app.reader.core.api.ReaderController;
import app.reader.page2.ReaderPresenter;
import data.reader.bookmark.model.BookmarkList;
import data.reader.bookmark.model.BookmarkList.BookmarkEntry;

/**
 * Rows of the bookmark page: the open book's bookmarks, newest first (row 0 is the last one
 * stored, as BookmarkItemClickListener maps rows back). Each row shows the chapter title and the
 * marked text.
 */
public class BookMarkAdapter extends BaseAdapter {
    public final Context context;
    /** Colour of the chapter title. */
    public int titleColor = 0xFFFF824A;
    /** Colour of the marked text. */
    public int textColor = 0xFF1F1F1F;
    /** Colour of the paragraph's text, shown when the mark has no text of its own. */
    public int hintColor = 0xFF858585;
    public int itemBackground;

    public BookMarkAdapter(Context context) {
        this.context = context;
    }

    /** Sets the chapter title colour. */
    public void setTitleColor(int color) {
        titleColor = color;
    }

    /** Sets the rows' background drawable. */
    public void setItemBackground(int resId) {
        itemBackground = resId;
    }

    /** Sets the hint colour. */
    public void setHintColor(int color) {
        hintColor = color;
    }

    /** Sets the marked text's colour. */
    public void setTextColor(int color) {
        textColor = color;
    }

    public List<BookmarkEntry> entries() {
        ReaderController controller = ReaderController.instance;
        if (controller instanceof ReaderPresenter) {
            BookmarkManager manager = ((ReaderPresenter) controller).pageLoader;
            BookmarkList list = manager != null ? manager.getBookmarkList() : null;
            if (list != null) {
                return list.items;
            }
        }
        return Collections.emptyList();
    }

    @Override
    public int getCount() {
        return entries().size();
    }

    @Override
    public BookmarkEntry getItem(int position) {
        List<BookmarkEntry> items = entries();
        return items.get(items.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(title);
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setMaxLines(2);
            row.addView(text);
        }
        if (itemBackground != 0) {
            row.setBackgroundResource(itemBackground);
        }
        BookmarkEntry entry = getItem(position);
        TextView title = (TextView) row.getChildAt(0);
        title.setText(entry.getChapterTitle());
        title.setTextColor(titleColor);
        TextView text = (TextView) row.getChildAt(1);
        String snippet = entry.getSnippet();
        boolean own = !snippet.isEmpty();
        text.setText(own ? snippet : entry.getParagraphText());
        text.setTextColor(own ? textColor : hintColor);
        return row;
    }
}
