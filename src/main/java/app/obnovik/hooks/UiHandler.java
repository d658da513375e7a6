/*
 * Declares UI hooks for showing a banner inside a layout and for posting a notification.
 * UiHandlerHolder keeps the handler that FontManager supplies, and defaultHandler is a do-nothing
 * fallback.
 */
package app.obnovik.hooks;

import android.content.Context;
import android.widget.RelativeLayout;

import app.core.browser.lightbrowser.FontManager;

public interface UiHandler {

    void showLayoutBanner(Context context, String aid, String title, String content, String image_url, long delay_open,
                          String action_url, String failUbcs, boolean showOnceAdId,
                          RelativeLayout containerView, boolean show_once);

    void showNotification(Context context, String aid, String title, String image_url,
                          String action_url, String ticker, String conIds, long failUbc);

    abstract class UiHandlerHolder {
        /**
         * This holder is only a field. It is set from FontManager.defaultUiHandler() when the
         * holder initializes, and nothing here replaces a null value with defaultHandler.
         */
        public static UiHandler instance = FontManager.defaultUiHandler();
    }

    /**
     * Default is empty
     */
    UiHandler defaultHandler = new NoOpUiHandler();
}
