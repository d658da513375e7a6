package app.base.proxy.feature.game.button;

import android.view.animation.Animation;

/**
 * How a restyled button changes: the animation played on it and when, into it, the new style is
 * put on.
 */
public class ButtonTransition {
    public final Animation animation;
    public final long switchDelay;

    public ButtonTransition(Animation animation, long switchDelay) {
        this.animation = animation;
        this.switchDelay = switchDelay;
    }
}
