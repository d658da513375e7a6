/*
 * Text colour pair; ToastManager picks dark in night mode, light otherwise.
 */
package app.ui.toast;

import android.graphics.Color;

public class ToastColors {

    public int lightTextColor = Color.parseColor("#FFFFFF");
    public int darkTextColor = Color.parseColor("#666666");
}
