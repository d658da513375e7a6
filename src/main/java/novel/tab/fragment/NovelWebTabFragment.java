/*
 * Fragment for the person, free and vip web tabs. When no rule was set, it uses the manager's
 * current tab rule before building the web tab.
 */
package novel.tab.fragment;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class NovelWebTabFragment extends NovelTabFragment {

    @Override
    public NovelTab createTab(Context context, NovelTabInfo tabRule) {
        if(tabRule == null){
            tabRule = NovelTabManager.getInstance().getCurrentTabInfo();
        }
        return new NovelCommonWebTab(context, tabRule);
    }
}
