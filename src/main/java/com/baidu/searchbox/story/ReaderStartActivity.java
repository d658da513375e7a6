package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * A novel screen that NovelTtsUtils counts among the novel pages (it only tests the type); nothing
 * in the tree starts it or calls a member of it.
 */
public class ReaderStartActivity extends Activity {
}
