package com.baidu.searchbox.discovery.novel;

import app.novel.shelf2.ShelfTabController;

/**
 * The novel home's hearing of the shelf tab chosen (ShelfTabChangeListener): this$0 is the home.
 * The first commit names no work for the tab chosen beyond the tab host's own.
 */
public class NovelHomeActivity$TabSelectHandler implements ShelfTabController.ShelfTabSelectListener {
    public final NovelHomeActivity this$0;

    public NovelHomeActivity$TabSelectHandler(NovelHomeActivity activity) {
        this.this$0 = activity;
    }

    public void onTabSelected(String tabId) {
    }
}
