/*
 * Declares the native methods that a novel page's script can call once an implementation is
 * registered on a web view under an interface name. Every method carries @JavascriptInterface,
 * which is what makes it callable from script on the platform WebView. Most take one params string
 * and return nothing, a boolean or a string, and those values reach the page as JavaScript strings
 * and booleans.
 */
package app.novel.bridge3;

import android.webkit.JavascriptInterface;

import app.novel.core.BaseBrowserInterface;

/**
 * JavaScript bridge methods exposed to the novel web pages.
 */
public interface NovelJsApi extends BaseBrowserInterface {

    /**
     * Takes an action string rather than a params string and hands a string straight back to the
     * calling script.
     */
    @JavascriptInterface String readInfo(String action);
    @JavascriptInterface void toastWithTypes(String params);
    @JavascriptInterface String getLastReadBookStatus(String params);
    @JavascriptInterface void novelSubIAP(String params);
    @JavascriptInterface void purchaseNovel(String params);
    @JavascriptInterface void onUserReceiveNewCoupon(String params);
    @JavascriptInterface void updateEnterDetailPageTime(String params);
    @JavascriptInterface void ubcTimeReport(String params);
    @JavascriptInterface void readPurchasedNovel(String params);
    /**
     * One of the few calls with no argument at all, along with closeWindow, showShelfPositionGuide
     * and shelfContainsOLNovel.
     */
    @JavascriptInterface boolean isNightMode();
    @JavascriptInterface String readPurchaseStatus(String params);
    /**
     * Boolean results such as this one arrive in script as true or false, so the page can branch
     * on them directly.
     */
    @JavascriptInterface boolean updatePurchaseStatus(String params);
    @JavascriptInterface boolean invokeTiebaPlugin(String params);
    @JavascriptInterface void showBottomButton(String params);
    @JavascriptInterface void refreshBottomButton(String params);
    @JavascriptInterface void deleteAccessRecord(String params);
    @JavascriptInterface boolean openSubPage(String params);
    @JavascriptInterface boolean openReader(String params);
    @JavascriptInterface void pageVisibility(String params);
    @JavascriptInterface void novelPageLoadComplete(String params);
    @JavascriptInterface void onTabSwitch(String params);
    @JavascriptInterface void pullToRefresh(String params);
    @JavascriptInterface void pullToRefreshFinished(String params);
    @JavascriptInterface void closeCurrentAndInvoke(String params);
    @JavascriptInterface void openBeanRechargePage(String params);
    @JavascriptInterface void closeWindow();
    @JavascriptInterface void callNativeShare(String params);
    @JavascriptInterface void setNativeTabSwipe(String params);
    @JavascriptInterface void showShelfPositionGuide();
    @JavascriptInterface boolean shelfContainsOLNovel();
    @JavascriptInterface void closeBuyChapterPage(String params);
    @JavascriptInterface void closeBeanRechargePage(String params);
    /**
     * String returns like this and getRecentAccessRecords let the page read data synchronously,
     * within the same script call.
     */
    @JavascriptInterface String getFollowStatusList(String params);
    @JavascriptInterface void showNewUserBonus(String params);
    @JavascriptInterface boolean openCatalog(String params);
    @JavascriptInterface boolean follow(String params);
    @JavascriptInterface String getRecentAccessRecords(String params);
}
