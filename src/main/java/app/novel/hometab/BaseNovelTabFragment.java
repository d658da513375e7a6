/*
 * Base for fragments that host novel tabs in a BdPagerTabHost and receive its tab changes; tabToId
 * gives each tab category a numeric id.
 */
package app.novel.hometab;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import novel.tab.fragment.NovelTabCallback;

public abstract class BaseNovelTabFragment extends Fragment implements NovelTabCallback, BdPagerTabHost.OnTabChangeListener {
    public BdPagerTabHost mTabHost;

    public enum BaseTabCategory {
        RECOMMEND,
        MALE,
        FEMALE,
        RANK,
        SORT
    }

    /**
     * MALE, FEMALE, RANK and SORT map to 1001 through 1004, while RECOMMEND and a null argument
     * fall through to 0.
     */
    public static int tabToId(BaseTabCategory tab) {
        if (tab == BaseTabCategory.MALE) {
            return 1001;
        }
        if (tab == BaseTabCategory.FEMALE) {
            return 1002;
        }
        if (tab == BaseTabCategory.RANK) {
            return 1003;
        }
        return tab == BaseTabCategory.SORT ? 1004 : 0;
    }
}
