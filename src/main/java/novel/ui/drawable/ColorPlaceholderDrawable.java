package novel.ui.drawable;

import android.graphics.drawable.ColorDrawable;

/** A plain colour shown where an image could not be had (the colour is RGB, drawn opaque). */
public class ColorPlaceholderDrawable extends ColorDrawable {

    public ColorPlaceholderDrawable(int rgb) {
        super(0xFF000000 | rgb);
    }
}
