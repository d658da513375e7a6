/*
 * Holds a LightBrowserView and hands out its web view, wrapped for the novel adapter.
 */
package browser.obnovik.bridge;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.novel.core.BaseBrowserInterface;

public class ObnoVikViewHolder implements BaseBrowserInterface {

    public LightBrowserView obnoVikView;

    public ObnoVikViewHolder(LightBrowserView obnoVikView1) {
        obnoVikView = obnoVikView1;
    }

    /**
     * Returns null when either the view or its web view is missing. Otherwise a new wrapper is
     * built on each call, with getObnoVikWebView called twice.
     */
    public NovelLightBrowserWebViewWarpper getWebViewWrapper() {
        return obnoVikView != null && obnoVikView.getObnoVikWebView() != null
                ? new NovelLightBrowserWebViewWarpper(obnoVikView.getObnoVikWebView())
                : null;
    }
}
