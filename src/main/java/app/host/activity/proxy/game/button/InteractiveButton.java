package app.host.activity.proxy.game.button;

import android.view.View;

import app.base.proxy.feature.game.button.ButtonItem;
import app.base.proxy.feature.game.button.ButtonStyle;

/**
 * An interactive button made by the create API: a tap runs its click action.
 */
public class InteractiveButton extends ButtonItem {

    public InteractiveButton(int type, View view, ButtonStyle style) {
        super(type, view, style);
    }

    public void setClickAction(Runnable action) {
        getView().setOnClickListener(v -> action.run());
    }
}
