package app.game.bridge;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.activity.proxy.AppBrandApplication;

/**
 * The game's debug console (vConsole switch on): a panel over the game, opened from the console
 * button.
 */
public final class VConsoleManager {

    private static final VConsoleManager INSTANCE = new VConsoleManager();

    private TextView panel;

    public static VConsoleManager getInstance() {
        return INSTANCE;
    }

    public void attach(AppBrandApplication app, Activity activity, FrameLayout root) {
        panel = new TextView(activity);
        panel.setVisibility(View.GONE);
        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    // The console button: opens the panel, or closes it when open.
    public void performAction() {
        if (panel != null) {
            panel.setVisibility(isOpened() ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isOpened() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }
}
