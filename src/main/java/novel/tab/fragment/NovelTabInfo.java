/*
 * Plain holder for one tab rule; NovelTabManager.createFragment picks the fragment class from
 * type, subType and category.
 */
package novel.tab.fragment;

public class NovelTabInfo {
    public String type;
    public String subType;
    public String category;
    public String pageParam;
}
