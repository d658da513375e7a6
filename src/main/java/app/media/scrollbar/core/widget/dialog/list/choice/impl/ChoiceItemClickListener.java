/*
 * Records a tapped row as the dialog's selection, setting both its position and its item, and
 * marks that row checked in the dialog's list view.
 */
package app.media.scrollbar.core.widget.dialog.list.choice.impl;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.SingleChoiceDialog;

/**
 * A tap on a row of the single-choice dialog selects that item.
 */
public class ChoiceItemClickListener implements AdapterView.OnItemClickListener {

    public final SingleChoiceDialog dialog;

    public ChoiceItemClickListener(SingleChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedIndex = position;
        dialog.selectedItem = dialog.items.get(position);
        // The dialog's list view may be unset; the selection fields above are updated either way.
        if (dialog.listView != null) {
            dialog.listView.setItemChecked(position, true);
        }
    }
}
