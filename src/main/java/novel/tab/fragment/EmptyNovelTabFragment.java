/*
 * Fallback fragment for tab rules of unknown type: it builds no tab, so the base class keeps a
 * null tab and forwards nothing.
 */
package novel.tab.fragment;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public final class EmptyNovelTabFragment extends NovelTabFragment {

    @Override
    public NovelTab createTab(Context context, NovelTabInfo tabRule) {
        return null;
    }
}
