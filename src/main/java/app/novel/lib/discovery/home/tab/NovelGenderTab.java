/*
 * Makes a novel home web tab for one gender. The gender picks both the stat id and the page
 * address: getUrl adds a "gender" parameter to the recommend url, then passes it through the
 * home's tab url processing.
 */
package app.novel.lib.discovery.home.tab;

import android.content.Context;
import android.net.Uri;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;

/**
 * The novel home's boys' or girls' channel: the recommend page for one gender.
 */
public class NovelGenderTab extends NovelWebTab {
    public final NovelHomeActivity.Gender gender;
    public final BdPagerTabHost tabHost;

    public NovelGenderTab(Context context, NovelHomeActivity.Gender gender, BdPagerTabHost tabHost) {
        super(context);
        this.gender = gender;
        this.tabHost = tabHost;
    }

    /**
     * Any gender other than FEMALE, including null, maps to "male".
     */
    private String genderName() {
        return gender == NovelHomeActivity.Gender.FEMALE ? "female" : "male";
    }

    @Override
    public String getTabId() {
        return NovelUtility.buildStatJson(genderName(), "", gender == NovelHomeActivity.Gender.FEMALE ? "女生" : "男生");
    }

    @Override
    public String getUrl() {
        // For FEMALE, gender=female is appended after any query the recommend url already has.
        String url = Uri.parse(NetworkUtils.getRecommendUrl()).buildUpon()
                .appendQueryParameter("gender", genderName()).build().toString();
        return NovelHomeActivity.processTabUrl(url);
    }
}
