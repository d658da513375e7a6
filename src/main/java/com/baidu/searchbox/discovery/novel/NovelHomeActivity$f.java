package com.baidu.searchbox.discovery.novel;

/**
 * The novel home's top bar as its click listeners hold it (NovelHomeBackClickListener,
 * NovelHomeTopClickListener): this$0 is the home.
 */
public class NovelHomeActivity$f {
    public final NovelHomeActivity this$0;

    public NovelHomeActivity$f(NovelHomeActivity activity) {
        this.this$0 = activity;
    }
}
