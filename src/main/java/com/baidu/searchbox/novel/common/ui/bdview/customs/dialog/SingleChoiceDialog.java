/*
 * Alert dialog whose custom panel is a single-choice ListView, made through its own Builder so
 * that the dialog can reach its builder. When the dialog is created, onCreate builds the list and
 * passes it to the builder's setCustomView, which also anchors the buttons below it. The list's
 * adapter and item click listener are both given this dialog. Items and the current selection are
 * kept in its public fields.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.media.scrollbar.core.widget.dialog.list.choice.impl.AppContext;
import app.media.scrollbar.core.widget.dialog.list.choice.impl.ChoiceItemClickListener;

public class SingleChoiceDialog extends BoxAlertDialog {

    public ChoiceMarker marker;
    public ChoiceItem selectedItem;
    public int selectedIndex;
    public ListView listView;
    public ArrayList<ChoiceItem> items = new ArrayList<>();

    public static class ChoiceItem {
        public int index;
        public String label;

        public ChoiceItem(String label, int index) {
            this.index = index;
            this.label = label;
        }

    }

    public interface ChoiceMarker {
    }

    /**
     * Uses builder, which only the Builder constructor sets, so this dialog must come from
     * SingleChoiceDialog.Builder or builder is null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupListView();
        builder.setCustomView(listView);
    }

    /**
     * build() has already styled a lone button. This sets a different background just before
     * showing, so it takes the place of the one from applyTheme.
     */
    @Override
    public void show() {
        final TextView button = builder.getSingleVisibleButton();
        if (button != null) {
            button.setBackgroundResource(R.drawable.novel_styles_alertdialog_button_day_bg_all_selector);
        }
        super.show();
    }

    public SingleChoiceDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    /**
     * Set adapter and event for list view.
     */
    public final void setupListView() {

        // The list is reused on a later onCreate, but its adapter, layout params and listener are
        // set again each time.
        if (listView == null)
            listView = new ListView(getContext());
        // The adapter and the click listener below both receive this dialog.
        listView.setAdapter(new AppContext(this, null));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Resources resources = getContext().getResources();
        int marginLeft = resources.getDimensionPixelSize(R.dimen.single_choice_dialog_left_margin);
        int marginBottom = resources.getDimensionPixelSize(R.dimen.single_choice_dialog_bottom_margin);
        params.leftMargin = marginLeft;
        params.rightMargin = marginLeft;
        params.bottomMargin = marginBottom;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        listView.setLayoutParams(params);
        listView.setDivider(null);
        listView.setScrollbarFadingEnabled(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(new ColorDrawable(resources.getColor(android.R.color.transparent)));
        listView.setDividerHeight(1);
        //set it as choice mode to enable list check.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new ChoiceItemClickListener(this));
    }

    /**
     * Only swaps in SingleChoiceDialog as the created dialog; every setter comes from the base
     * Builder.
     */
    public static class Builder extends BoxAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        /**
         * Runs inside the base Builder constructor, before the controller looks up the dialog's
         * views.
         */
        @Override
        public BoxAlertDialog createDialog(Context context) {
            return new SingleChoiceDialog(context);
        }

        /**
         * isNightMode is ignored; this just builds and shows.
         */
        @Override
        public BoxAlertDialog buildAndShowLegacy(boolean isNightMode) {
            return buildAndShow();
        }
    }
}
