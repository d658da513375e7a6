/*
 * Fragment for generic web tabs: it passes the rule it was given straight to a common web tab,
 * which the base class then drives.
 */
package novel.tab.fragment;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class NovelCommonWebFragment extends NovelTabFragment {

    @Override
    public NovelTab createTab(Context context, NovelTabInfo tabRule) {
        return new NovelCommonWebTab(context, tabRule);
    }
}
