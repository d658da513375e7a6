/*
 * Carries a Sailor settings object in a public, mutable field; SailorWebViewWrapper.getSettings
 * builds a new one around the view's settings on each call.
 */
package app.novel.blink.webview;

import com.baidu.browser.sailor.BdSailorWebSettings;

import app.novel.core.BaseBrowserInterface;

/** Holds the Sailor settings object. */
public class SailorSettingsWrapper implements BaseBrowserInterface {

    public BdSailorWebSettings settings;

    public SailorSettingsWrapper(BdSailorWebSettings settings) {
        this.settings = settings;
    }
}
