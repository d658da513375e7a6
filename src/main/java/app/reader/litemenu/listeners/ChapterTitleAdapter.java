/*
 * Adapter that shows a list of chapter title strings, one row per string, using a list item layout
 * with a title text and a postfix text. getView reuses rows through a holder stored as the view
 * tag, strips an off-shelf marker from the title and shows a fixed label in the postfix text when
 * the marker was present. reverseItems flips the order of the held list in place and redraws every
 * row.
 */
package app.reader.litemenu.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.Collections;
import java.util.List;

public class ChapterTitleAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;


    public ChapterTitleAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        context.getResources().getColor(R.color.ff666666);
        context.getResources().getColor(R.color.ff333333);
        context.getResources().getColor(R.color.ff999999);
    }

    @Override
    public int getCount() {
        List<String> list = this.items;
        // A null list shows as an empty list rather than throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        List<String> list = this.items;
        // Positions at or past the end give null instead of an index error.
        if (list == null || list.size() <= position) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        String title;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);
            holder = new TextViewHolder();
            // postfixText is bound to the view that shows the title and nameText to the view that
            // shows the postfix label; the field names run the other way.
            holder.postfixText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.nameText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        boolean isOffShelf = false;
        // The list is read without a null check; a row is only requested when getCount is above
        // zero, which needs a non-null list.
        title = this.items.get(position);
        // Every copy of the marker is removed, so a title ending in the marker shows the bare
        // chapter name plus the label, while an empty or null title is shown as is.
        if (!TextUtils.isEmpty(title) && title.contains("##已下架##")) {
            isOffShelf = true;
            title = title.replace("##已下架##", "");
        }
        String postfix = "";
        if (isOffShelf) {
            postfix = "已下架";
        }
        // The postfix is always set, to an empty string when there is no marker, so a recycled row
        // never keeps the label from its previous item.
        holder.nameText.setText(postfix);
        holder.postfixText.setText(title);
        return convertView;
    }

    public void reverseItems() {
        // The list reference from the constructor is reversed, so the caller's list changes order
        // too.
        Collections.reverse(this.items);
        notifyDataSetChanged();
    }
}
