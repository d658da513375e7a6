/*
 * Builds and updates the look of an on-screen button from a JSON style. create either takes the
 * given style or starts a new one with defaults, then fill overwrites only the keys that are
 * present. Lengths are turned from dp into whole pixels through the context's display metrics,
 * colours are parsed as Android colour strings, and textAlign picks a gravity. create changes the
 * base it is given, so a caller that wants to keep the old style passes a clone.
 */
package app.base.proxy.feature.game.button;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import org.json.JSONObject;

/**
 * An interactive button's place, size, look and content (its text, or its image's path), read
 * from the page's style object (lengths in dp); keys the style leaves out keep their values.
 */
public class ButtonStyle implements Cloneable {
    /**
     * Position and size are held in pixels once fill has run; they stay 0 until a style supplies
     * them.
     */
    public int left;
    public int top;
    public int width;
    public int height;
    public int backgroundColor = Color.TRANSPARENT;
    public int borderColor = Color.TRANSPARENT;
    public int borderWidth;
    public int borderRadius;
    public int textColor = Color.WHITE;
    public float fontSize = 16;
    public int gravity = Gravity.CENTER;
    public String content;

    public static ButtonStyle create(ButtonStyle base, Context context, String content, JSONObject style) {
        ButtonStyle buttonStyle = base != null ? base : new ButtonStyle();
        buttonStyle.fill(context, content, style);
        return buttonStyle;
    }

    protected void fill(Context context, String content, JSONObject style) {
        if (content != null) {
            this.content = content;
        }
        if (style == null) {
            return;
        }
        left = dp(context, style, "left", left);
        top = dp(context, style, "top", top);
        width = dp(context, style, "width", width);
        height = dp(context, style, "height", height);
        borderWidth = dp(context, style, "borderWidth", borderWidth);
        borderRadius = dp(context, style, "borderRadius", borderRadius);
        backgroundColor = color(style, "backgroundColor", backgroundColor);
        borderColor = color(style, "borderColor", borderColor);
        textColor = color(style, "color", textColor);
        // fontSize is kept as the raw number, with no dp conversion; a missing or non-numeric
        // value keeps the current size.
        fontSize = (float) style.optDouble("fontSize", fontSize);
        // A missing or unknown textAlign leaves gravity as it was.
        String textAlign = style.optString("textAlign");
        if ("left".equals(textAlign)) {
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if ("right".equals(textAlign)) {
            gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        } else if ("center".equals(textAlign)) {
            gravity = Gravity.CENTER;
        }
    }

    private static int dp(Context context, JSONObject style, String key, int current) {
        if (!style.has(key)) {
            return current;
        }
        // A present but non-numeric value becomes 0. Example: 10.3 dp at density 1.5 is 15.45,
        // rounded to 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) style.optDouble(key, 0),
                context.getResources().getDisplayMetrics()));
    }

    private static int color(JSONObject style, String key, int current) {
        String value = style.optString(key);
        // A missing key gives an empty string and keeps the colour, and so does a string that
        // parseColor rejects.
        if (value.isEmpty()) {
            return current;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return current;
        }
    }

    @Override
    public ButtonStyle clone() {
        try {
            // A shallow copy is enough, because every field is a primitive or an immutable String.
            return (ButtonStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
