package app.host.activity.proxy.game.button;

import android.content.Context;

import org.json.JSONObject;

import app.base.proxy.feature.game.button.ButtonStyle;

/**
 * A new interactive button's style, as the create API reads it.
 */
public class ButtonSpec extends ButtonStyle {

    public static ButtonSpec create(ButtonSpec base, Context context, String content, JSONObject style) {
        ButtonSpec spec = base != null ? base : new ButtonSpec();
        spec.fill(context, content, style);
        return spec;
    }
}
