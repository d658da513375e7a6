/*
 * Declares the native calls a novel web page can make, on top of those inherited from the bridge's
 * NovelJsApi. All but four calls take a single string param from the page. Calls declared to
 * return a boolean or a String hand their answer straight back to the page.
 */
package app.reader.novel.framework.api;

/** The calls novel web pages make on the native side (the page bridge's NovelJsApi). */
public interface NovelJsInterface extends app.novel.bridge3.NovelJsApi {
    void callNativeShare(String param);
    void closeBuyChapterPage(String param);
    void deleteAccessRecord(String param);
    boolean follow(String param);
    String getFollowStatusList(String param);
    String getLastReadBookStatus(String param);
    String getRecentAccessRecords(String param);
    boolean invokeTiebaPlugin(String param);
    /**
     * isNightMode and shelfContainsOLNovel take no param and return a boolean.
     */
    boolean isNightMode();
    void onUserReceiveNewCoupon(String param);
    boolean openCatalog(String param);
    void pageVisibility(String param);
    void pullToRefreshFinished(String param);
    void purchaseNovel(String param);
    String readPurchaseStatus(String param);
    void refreshBottomButton(String param);
    boolean shelfContainsOLNovel();
    void showBottomButton(String param);
    void toastWithTypes(String param);
    void updateEnterDetailPageTime(String param);
    void closeBeanRechargePage(String param);
    void closeCurrentAndInvoke(String param);
    /**
     * closeWindow and showShelfPositionGuide are the other two calls without a param, and neither
     * returns a value.
     */
    void closeWindow();
    void novelPageLoadComplete(String param);
    void novelSubIAP(String param);
    void onTabSwitch(String param);
    void openBeanRechargePage(String param);
    boolean openReader(String param);
    boolean openSubPage(String param);
    void pullToRefresh(String param);
    String readInfo(String param);
    void readPurchasedNovel(String param);
    void setNativeTabSwipe(String param);
    void showNewUserBonus(String param);
    void showShelfPositionGuide();
    void ubcTimeReport(String param);
    boolean updatePurchaseStatus(String param);
}
