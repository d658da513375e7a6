/*
 * Finds the activity in front through AppbrandContext and forwards the visibility only when that
 * activity is an AppActivity2 whose delegate has a menu button.
 */
package app.bridge;

import android.app.Activity;

import com.tt.miniapphost.AppbrandContext;

import app.host.core.ActivityDelegate;
import app.host.core.AppActivity2;

/**
 * Shows or hides the menu button (the title bar's capsule) of the program in front.
 */
public final class MenuButtonController {

    private static final MenuButtonController INSTANCE = new MenuButtonController();

    public static MenuButtonController getInstance() {
        return INSTANCE;
    }

    public void setMenuButtonVisibility(boolean visible) {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        // A null activity, any other activity type, or a missing delegate or button makes the call
        // do nothing, and no error is reported.
        ActivityDelegate delegate = activity instanceof AppActivity2 ? ((AppActivity2) activity).getActivityDelegate() : null;
        MenuButton menuButton = delegate != null ? delegate.getMenuButton() : null;
        if (menuButton != null) {
            menuButton.setCapsuleVisible(visible);
        }
    }
}
