/*
 * Exposes a fixed set of JavaScript-callable methods to the web page and forwards each one to the
 * plugin-side NovelJsApi held in pluginBridge. Every method except pullToRefresh asks
 * getPluginBridge first. While the plugin is absent, that call posts a UserNameRequestHolder to
 * the UI thread, and the JavaScript call gets a default instead: false from boolean methods, an
 * empty string from getLastReadBookStatus, and null from the other string methods. Void methods
 * then do nothing, so a call made before the plugin is set is dropped rather than queued.
 */
package app.novel.discovery.ui;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import app.novel.bridge3.NovelJsApi;
import app.jsbridge.BaseJavaScriptInterface;
import app.novel.sdk.thread.UiThreadHelper;

public class NovelJsBridge extends BaseJavaScriptInterface implements NovelJsApi {

    /**
     * Public and mutable, and no method in this class assigns it, so it becomes non-null only
     * through code outside this class; until then every call falls back to its default.
     */
    public NovelJsApi pluginBridge;

    /**
     * pluginBridge starts out null, and nothing is posted until a JavaScript call reaches
     * getPluginBridge.
     */
    public NovelJsBridge(Context context, BdSailorWebView webView) {
        super(context, webView);
    }

    @Override
    @JavascriptInterface
    public void toastWithTypes(String param) {
        // getPluginBridge is called twice here. Once the field is set, both calls return the same
        // object; while it is unset, only the first call runs and it posts one holder.
        if (getPluginBridge() != null) {
            getPluginBridge().toastWithTypes(param);
        }
    }

    @Override
    @JavascriptInterface
    public String getLastReadBookStatus(final String param) {
        // Unlike the other string methods, this one answers an empty string rather than null when
        // the plugin is absent, so its caller always receives a non-null value.
        if (getPluginBridge() != null) {
            return getPluginBridge().getLastReadBookStatus(param);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void setNativeTabSwipe(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().setNativeTabSwipe(param);
        }
    }

    @Override
    @JavascriptInterface
    public boolean follow(String param) {
        // Booleans fall back to false, so the page cannot tell an absent plugin from a plugin that
        // answered false.
        if (getPluginBridge() != null) {
            return getPluginBridge().follow(param);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void ubcTimeReport(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().ubcTimeReport(param);
        }
    }

    @Override
    @JavascriptInterface
    public void callNativeShare(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().callNativeShare(param);
        }
    }

    @Override
    @JavascriptInterface
    public void onUserReceiveNewCoupon(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().onUserReceiveNewCoupon(param);
        }
    }

    @Override
    @JavascriptInterface
    public void novelSubIAP(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().novelSubIAP(param);
        }
    }

    @Override
    @JavascriptInterface
    public void purchaseNovel(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().purchaseNovel(param);
        }
    }

    @Override
    @JavascriptInterface
    public void updateEnterDetailPageTime(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().updateEnterDetailPageTime(param);
        }
    }

    @Override
    @JavascriptInterface
    public void closeWindow() {
        // Takes no argument and returns nothing; with no plugin, this class closes nothing.
        if (getPluginBridge() != null) {
            getPluginBridge().closeWindow();
        }
    }

    @Override
    @JavascriptInterface
    public void closeCurrentAndInvoke(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().closeCurrentAndInvoke(param);
        }
    }

    @Override
    @JavascriptInterface
    public boolean openReader(String param) {
        if (getPluginBridge() != null) {
            return getPluginBridge().openReader(param);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean isNightMode() {
        // With no plugin the page is told false, which is the same answer as day mode.
        if (getPluginBridge() != null) {
            return getPluginBridge().isNightMode();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void pageVisibility(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().pageVisibility(param);
        }
    }

    @Override
    @JavascriptInterface
    public void novelPageLoadComplete(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().novelPageLoadComplete(param);
        }
    }

    @Override
    @JavascriptInterface
    public void onTabSwitch(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().onTabSwitch(param);
        }
    }

    @Override
    @JavascriptInterface
    public boolean openCatalog(String param) {
        if (getPluginBridge() != null) {
            return getPluginBridge().openCatalog(param);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void closeBuyChapterPage(final String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().closeBuyChapterPage(param);
        }
    }

    @Override
    @JavascriptInterface
    public void closeBeanRechargePage(final String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().closeBeanRechargePage(param);
        }
    }

    @Override
    @JavascriptInterface
    public void openBeanRechargePage(final String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().openBeanRechargePage(param);
        }
    }

    @Override
    @JavascriptInterface
    public String getRecentAccessRecords(final String param) {
        if (getPluginBridge() != null) {
            return getPluginBridge().getRecentAccessRecords(param);
        }
        // Null here means either that the plugin is absent or that the plugin itself answered
        // null.
        return null;
    }

    @Override
    @JavascriptInterface
    public void pullToRefresh(final String param) {
        // Reads the field directly instead of calling getPluginBridge, so when the plugin is
        // absent this call posts no holder and is simply dropped.
        if (pluginBridge != null) {
            pluginBridge.pullToRefresh(param);
        }
    }

    @Override
    @JavascriptInterface
    public String getFollowStatusList(final String param) {
        if (getPluginBridge() != null) {
            return getPluginBridge().getFollowStatusList(param);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void showBottomButton(final String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().showBottomButton(param);
        }
    }

    @Override
    @JavascriptInterface
    public String readInfo(final String param) {
        // Forwards to the plugin; returns null only when the plugin is absent.
        if (getPluginBridge() != null) {
            return getPluginBridge().readInfo(param);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void refreshBottomButton(final String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().refreshBottomButton(param);
        }
    }

    @Override
    @JavascriptInterface
    public boolean openSubPage(final String param) {
        if (getPluginBridge() != null) {
            return getPluginBridge().openSubPage(param);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean shelfContainsOLNovel() {
        // Takes no argument; an absent plugin reads as false, the same as a shelf without the
        // novel.
        if (getPluginBridge() != null) {
            return getPluginBridge().shelfContainsOLNovel();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void readPurchasedNovel(final String s) {
        if (getPluginBridge() != null) {
            getPluginBridge().readPurchasedNovel(s);
        }
    }

    @Override
    @JavascriptInterface
    public String readPurchaseStatus(final String s) {
        if (getPluginBridge() != null) {
            return getPluginBridge().readPurchaseStatus(s);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public boolean updatePurchaseStatus(final String s) {
        if (getPluginBridge() != null) {
            return getPluginBridge().updatePurchaseStatus(s);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void pullToRefreshFinished(String s) {
        if (getPluginBridge() != null) {
            getPluginBridge().pullToRefreshFinished(s);
        }
    }

    @Override
    @JavascriptInterface
    public void deleteAccessRecord(final String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().deleteAccessRecord(param);
        }
    }

    @Override
    @JavascriptInterface
    public void showShelfPositionGuide() {
        if (getPluginBridge() != null) {
            getPluginBridge().showShelfPositionGuide();
        }
    }

    @Override
    @JavascriptInterface
    public boolean invokeTiebaPlugin(String param) {
        if (getPluginBridge() != null) {
            return getPluginBridge().invokeTiebaPlugin(param);
        }
        // Forwards like the other boolean methods, so false covers both a missing plugin and a
        // plugin that declined.
        return false;
    }

    @Override
    @JavascriptInterface
    public void showNewUserBonus(String param) {
        if (getPluginBridge() != null) {
            getPluginBridge().showNewUserBonus(param);
        }
    }

    // Returns the plugin's bridge, or schedules its loading on the UI thread and returns null.
    public final NovelJsApi getPluginBridge() {
        // Once the field is set, this returns at once and no further holder is posted.
        if (this.pluginBridge != null) {
            return this.pluginBridge;
        } else {
            if (this.pluginBridge == null) {
                Log.i("novel--", "插件是否加载" + true);
                // A new holder is built and posted on every call that finds the field null, so
                // several calls before the plugin arrives post several holders. Each holder is
                // given this bridge.
                final UserNameRequestHolder userNameRequestHolder = new UserNameRequestHolder(this);
                UiThreadHelper.INSTANCE.post(userNameRequestHolder);
            }
        }
        // The field is not read again after posting, so this call gets null no matter what the
        // holder does.
        return null;
    }

}
