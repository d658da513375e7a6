/*
 * Shows a SingleChoiceDialog's items in a list view, each as the platform's single-choice row. The
 * row's check mark follows the dialog's selectedIndex. The item list and selectedIndex are read
 * afresh on every call, so a selection made elsewhere, such as by ChoiceItemClickListener, appears
 * once the list redraws.
 */
package app.media.scrollbar.core.widget.dialog.list.choice.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.SingleChoiceDialog;

/**
 * The single-choice dialog's list: one checkable row per item, checked on the selected index.
 */
public class AppContext extends BaseAdapter {

    public final SingleChoiceDialog dialog;
    public final SingleChoiceDialog.ChoiceMarker marker;

    public AppContext(SingleChoiceDialog dialog, SingleChoiceDialog.ChoiceMarker marker) {
        this.dialog = dialog;
        this.marker = marker;
    }

    @Override
    public int getCount() {
        return dialog.items.size();
    }

    @Override
    public SingleChoiceDialog.ChoiceItem getItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's own index field, not its list position, so a listener's id argument
        // carries whatever index each item was given.
        return getItem(position).index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, so the cast holds only for rows this adapter
        // inflated, whose platform layout root is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(getItem(position).label);
        // selectedIndex is compared against list positions, so a value that matches no position
        // leaves every row unchecked.
        row.setChecked(position == dialog.selectedIndex);
        return row;
    }
}
