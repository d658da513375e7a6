package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

/**
 * The reader's change-source menu: it slides up with the other sites that carry the chapter shown.
 * While the list loads it says so (shown), a loaded list replaces that (onSourcesLoaded, setSources(items)), and a load
 * that gives nothing says so instead (onSourcesFailed). The chapter name the sources are for heads the list
 * (setComplexLink).
 */
public class ChangeSrcMenuView extends BMenuView {
    public LinearLayout content;
    public TextView titleView;
    public TextView statusView;
    public ListView listView;
    public ChangeSrcAdapter adapter;

    public ChangeSrcMenuView(Context context) {
        super(context);
    }

    public ChangeSrcMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        if (content == null) {
            Context context = getContext();
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(0xfff5f5f5);
            titleView = new TextView(context);
            content.addView(titleView);
            statusView = new TextView(context);
            content.addView(statusView);
            adapter = new ChangeSrcAdapter(context);
            listView = new ListView(context);
            listView.setAdapter(adapter);
            content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDisplayMetrics().heightPixels / 2));
        }
        return content;
    }

    /** Each time it opens the list is being loaded again. */
    @Override
    public void onShow() {
        super.onShow();
        getFooterContentView();
        statusView.setText(R.string.bdreader_image_loading);
        statusView.setVisibility(View.VISIBLE);
    }

    /** The sources have come: the loading word goes. */
    public void onSourcesLoaded() {
        getFooterContentView();
        statusView.setVisibility(View.GONE);
    }

    /** No sources came (the load failed or was cancelled): the list empties and says so. */
    public void onSourcesFailed() {
        getFooterContentView();
        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
        statusView.setText(R.string.bdreader_webnovel_load_content_error);
        statusView.setVisibility(View.VISIBLE);
    }

    /** The chapter the sources are listed for. */
    public void setComplexLink(String link) {
        getFooterContentView();
        titleView.setText(link);
    }

    /** Lists the sources; an item tapped reaches the menu's click listener with its position. */
    public void setSources(ArrayList<ChangeSrcAdapter.ChapterItem> items) {
        getFooterContentView();
        adapter.setListener(menuClickListener);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
