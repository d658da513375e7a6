/*
 * Click action for a notice that routes by url and logs the click. execute cancels both toast
 * helpers first. When url is non-empty, it opens http(s) urls through NovelAdUtils.openObnoVik, or
 * opens the home activity's bookshelf tab when the message equals a fixed text, or else passes the
 * url to NovelAdUtils.storeSetting. A click event is logged only when statId is set.
 */
package app.novel.download.preload;

import android.text.TextUtils;

import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import java.util.Map;

import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.sdk.core.ui.widget.toast.ShelfTtsHelper;
import novel.sdk.core.ui.widget.toast.ToastHelper;
import app.novel.tts.pay.NovelShelfUtil;

public final class BookClickAction implements NoticeMaker.Action {
    public final String url;
    public final String message;
    public final String statId;
    public final String statType;
    public final String statPage;
    public final String statFrom;
    public final String statSource;
    public final Map statExtras;

    public BookClickAction(String url, String message, String statId, String statType, String statPage, String statFrom, String statSource, Map statExtras) {
        this.url = url;
        this.message = message;
        this.statId = statId;
        this.statType = statType;
        this.statPage = statPage;
        this.statFrom = statFrom;
        this.statSource = statSource;
        this.statExtras = statExtras;
    }

    @Override
    public void execute() {
        ToastHelper.cancelToast();
        ShelfTtsHelper.cancelToast();
        // An empty or null url skips both the navigation and the logging.
        if (!TextUtils.isEmpty(this.url)) {
            if (this.url.startsWith("http://") || this.url.startsWith("https://")) {
                NovelAdUtils.openObnoVik(this.url);
            } else if (TextUtils.equals(this.message, "\u5df2\u6210\u529f\u52a0\u5165\u4e66\u67b6")) {
                NovelHomeActivity.launch(NovelRuntime.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            } else {
                NovelAdUtils.storeSetting(this.url);
            }
            // The stat fields are passed unchanged to logEventWithExt, with the fixed action
            // click.
            if (!TextUtils.isEmpty(this.statId)) {
                NovelShelfUtil.logEventWithExt(this.statId, "click", this.statType, this.statPage, this.statFrom, this.statSource, this.statExtras);
            }
        }
    }
}
