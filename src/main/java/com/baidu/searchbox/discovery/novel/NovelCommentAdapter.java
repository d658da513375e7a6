package com.baidu.searchbox.discovery.novel;

import android.view.View;

/**
 * The comment list of the novel pages, as its rows' praise animation reads it: the listener a
 * praise tap goes to once its animation has run, and the one the praised view takes after.
 */
public class NovelCommentAdapter {
    public View.OnClickListener praiseClickListener;
    public View.OnClickListener defaultClickListener;

    /** A comment row of the list. */
    public static class CommentViewHolder {
        public final NovelCommentAdapter adapter;

        public CommentViewHolder(NovelCommentAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
