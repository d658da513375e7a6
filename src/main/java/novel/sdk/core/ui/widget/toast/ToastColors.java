/*
 * Text color pair; showClickableToast uses nightColor in night mode, dayColor otherwise.
 */
package novel.sdk.core.ui.widget.toast;

import android.graphics.Color;

/**
 * 文字色
 */
public class ToastColors {
    public int dayColor = Color.parseColor("#FFFFFF");
    public int nightColor = Color.parseColor("#666666");
}
