/*
 * Click listener that records the click and loads the charge view's URL into its embedded light
 * browser view, doing nothing more when that browser view is absent.
 */
package app.reader.tts.dialog;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;

public class VipChargeClickListener implements View.OnClickListener {
    public final NovelVipChargeView view;

    public VipChargeClickListener(NovelVipChargeView view) {
        this.view = view;
    }

    @Override public void onClick(View v) {
        ClickTracker.record(v);
        NovelLightBrowserView browserView = view.obnoVikView;
        if (browserView != null) browserView.loadUrl(view.url);
    }
}
