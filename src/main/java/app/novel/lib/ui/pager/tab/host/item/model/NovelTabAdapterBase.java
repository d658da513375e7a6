package app.novel.lib.ui.pager.tab.host.item.model;

/**
 * One tab of a BdPagerTabHost's tab bar: the title shown on it.
 */
public class NovelTabAdapterBase {
    public String title;
}
