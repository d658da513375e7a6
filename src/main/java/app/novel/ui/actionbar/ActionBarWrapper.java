/*
 * Wraps an action bar and forwards title, colour, visibility, image, text and clickability
 * settings to it. Every method checks the bar for null first, so with no bar each setter does
 * nothing and each lookup returns null.
 */
package app.novel.ui.actionbar;

import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import app.novel.core.BaseBrowserInterface;

public class ActionBarWrapper implements BaseBrowserInterface {

    /**
     * Stays null when the constructor is given null, and every null check below depends on that.
     */
    public BdActionBar actionBar;

    public ActionBarWrapper(BdActionBar actionBar) {
        if (actionBar != null) {
            this.actionBar = actionBar;
        }
    }

    public void setRightVisibility(int i) {
        if (actionBar != null) {
            actionBar.setRightTxtZone1Visibility(i);
        }
    }

    public void setBackgroundColor(int i) {
        if (actionBar != null) {
            actionBar.setBackgroundColor(i);
        }
    }

    public void setTitleColor(int i) {
        if (actionBar != null) {
            actionBar.setTitleColor(i);
        }
    }

    public void setLeftZoneImageSrc(int i) {
        if (actionBar != null) {
            actionBar.setLeftZoneImageSrc(i);
        }
    }

    public void setLeftSecondViewVisibility(int i) {
        if (actionBar != null) {
            actionBar.setLeftSecondViewVisibility(i);
        }
    }

    public View getLeftFirstView() {
        return actionBar != null ? actionBar.getLeftFirstView() : null;
    }

    /**
     * T is inferred at the call site, so a wrong type only shows up as a ClassCastException where
     * the result is assigned.
     */
    public final <T extends View> T findView(int i) {
        if (actionBar != null) {
            return actionBar.findViewById(i);
        }
        return null;
    }

    /**
     * Removes the view from the bar itself, so it has to be one of the bar's children to have any
     * effect.
     */
    public void removeLayoutView(View view) {
        if (actionBar != null) {
            actionBar.removeView(view);
        }
    }

    public void setRightText(CharSequence charSequence) {
        if (actionBar != null) {
            actionBar.setRightTxtZone1Text(charSequence);
        }
    }

    public void setTitleText(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setRightClickable(boolean clickable) {
        if (actionBar != null) {
            actionBar.setRightTxtZone1Clickable(clickable);
        }
    }

    public void setLeftFirstViewVisibility(int i) {
        if (actionBar != null) {
            actionBar.setLeftFirstViewVisibility(i);
        }
    }

    public void setRightTextColor(int i) {
        if (actionBar != null) {
            actionBar.setRightTxtZone1TextColor(i);
        }
    }

    /**
     * Declares no methods, so users cast it to a concrete callback type, as ActionBarClickAdapter
     * does.
     */
    public interface Callback2 {
    }
}
