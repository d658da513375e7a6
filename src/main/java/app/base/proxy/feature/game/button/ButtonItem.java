/*
 * Ties a view to its type and current style. The constructor runs applyStyle, so a new item is
 * styled at once; the caller must pass a TextView for type 0, while any other type is cast to
 * ImageView.
 */
package app.base.proxy.feature.game.button;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.host.activity.proxy.game.button.ButtonFactory;

/**
 * One interactive button on the game: a text (type 0) or an image (type 1) view with its style.
 */
public class ButtonItem {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private final int type;
    private final View view;
    private ButtonStyle style;

    public ButtonItem(int type, View view, ButtonStyle style) {
        this.type = type;
        this.view = view;
        applyStyle(style);
    }

    public int getType() {
        return type;
    }

    public ButtonStyle getStyle() {
        return style;
    }

    public View getView() {
        return view;
    }

    /** Puts the style's look and content on the view; its place is the renderer's. */
    public void applyStyle(ButtonStyle style) {
        this.style = style;
        // A new drawable on each call replaces the whole background, so no colour, radius or
        // stroke remains from the style before.
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.backgroundColor);
        background.setCornerRadius(style.borderRadius);
        background.setStroke(style.borderWidth, style.borderColor);
        view.setBackground(background);
        if (type == TYPE_TEXT) {
            TextView textView = (TextView) view;
            textView.setText(style.content);
            textView.setTextColor(style.textColor);
            // The font size is read in scaled pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize);
            textView.setGravity(style.gravity);
        } else {
            // The style's content is the image source here, and ButtonFactory loads it.
            ButtonFactory.loadImage((ImageView) view, style.content);
        }
    }
}
