package com.baidu.searchbox.reader.ixletia.view.litemenu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The lite reader's menu frame: a panel (the content view) over the page that shows and hides,
 * keeping whether it is shown, hidden or moving.
 */
public class NABaseMenuView extends FrameLayout {

    public enum MenuState {
        OnShow, OnHide, OnAnimation
    }

    /**
     * Told when the menu has gone.
     */
    public interface MenuCallback {
        void onMenuHidden();
    }

    public MenuState state = MenuState.OnHide;
    public View contentView;
    public MenuCallback callback;

    public NABaseMenuView(Context context) {
        super(context);
        contentView = new FrameLayout(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setVisibility(View.GONE);
    }

    /**
     * Shows the menu (animate is kept for the callers that ask for a moving panel; it shows at once).
     */
    public void showMenu(boolean animate) {
        reset();
        setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        state = MenuState.OnShow;
    }

    public void hideMenu(boolean animate) {
        state = MenuState.OnHide;
        contentView.setVisibility(View.INVISIBLE);
        setVisibility(View.GONE);
        onHidden();
    }

    public void dismiss() {
        hideMenu(false);
    }

    public boolean getShowState() {
        return state == MenuState.OnShow;
    }

    /**
     * Puts the panel back where it rests before it moves.
     */
    public void reset() {
        contentView.clearAnimation();
        contentView.setTranslationY(0);
    }

    public void onHidden() {
        if (callback != null) {
            callback.onMenuHidden();
        }
    }
}
