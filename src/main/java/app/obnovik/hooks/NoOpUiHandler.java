/*
 * Implements UiHandler with two methods that ignore all their arguments, so a banner or
 * notification requested through it shows nothing. UiHandler.defaultHandler is an instance of it.
 */
package app.obnovik.hooks;

import android.content.Context;
import android.widget.RelativeLayout;

public final class NoOpUiHandler implements UiHandler {
    @Override
    public void showLayoutBanner(Context context, String title, String message, String img_url, String action_url, long interval_ms, String buttonText, String buttonAction, boolean show_once, RelativeLayout in_container, boolean approve) {

    }

    @Override
    public void showNotification(Context context, String title, String content, String action_url, String img_url, String ticker, String notify_id, long notify_when) {

    }
}
