/*
 * Empty subclass of NovelActionBarBaseActivity that adds no behaviour.
 */
package com.baidu.searchbox.discovery.novel.wrapper;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBarBaseActivity;

public class NovelActionBarBaseWrapperActivity extends NovelActionBarBaseActivity {
}
