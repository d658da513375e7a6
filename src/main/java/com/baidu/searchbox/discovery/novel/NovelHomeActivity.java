package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;

import com.baidu.searchbox.appframework.BaseActivity;
import com.baidu.searchbox.sdkenvironment.application.NovelHomeViewProvider;

/**
 * The novel home screen: the same novel home the Novel tab shows (NovelHomeViewProvider).
 */
public class NovelHomeActivity extends BaseActivity {

    /**
     * Where the novel home was opened from; the novel pages report it as "fromaction" (read
     * histories, book detail, reader stats). Left as set by whoever opened the home.
     */
    public static String fromAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new NovelHomeViewProvider().createNovelView(this, null, null));
    }
}
