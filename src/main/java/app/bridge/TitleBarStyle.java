package app.bridge;

import android.widget.ImageView;

import com.tt.miniapp.R;

/**
 * The look of the title bar's capsule buttons over a program.
 */
public final class TitleBarStyle {

    private static final TitleBarStyle INSTANCE = new TitleBarStyle();

    public static TitleBarStyle getInstance() {
        return INSTANCE;
    }

    public void apply(ImageView button) {
        if (button != null) {
            button.setImageResource(R.drawable.microapp_m_titlebar_more);
        }
    }
}
