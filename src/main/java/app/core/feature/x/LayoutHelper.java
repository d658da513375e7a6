/*
 * Static helpers that resize an already laid-out view: one sets its height, the other its top and
 * bottom margins and equal left and right margins.
 */
package app.core.feature.x;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the host's page parts once they are laid out.
 */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    public static void setHeaderHeight(View header, int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        // Handing the params back makes the view lay out again with the new height.
        header.setLayoutParams(params);
    }

    public static void setMargins(View view, int top, int bottom, int horizontal) {
        // Views whose params carry no margins are left as they are.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(horizontal, top, horizontal, bottom);
            view.setLayoutParams(params);
        }
    }
}
