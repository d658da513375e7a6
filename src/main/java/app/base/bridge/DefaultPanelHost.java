package app.base.bridge;

import android.content.Context;

import com.bytedance.miniapp.w30;

import app.bridge.PanelHost;

/**
 * The default panel host: it makes the plain popup panel and dismisses the one it made last.
 */
public class DefaultPanelHost implements PanelHost {

    private w30 shown;

    @Override
    public w30 createPopupView(Context context) {
        shown = new w30.b_2(context).췌();
        return shown;
    }

    @Override
    public void dismissPopup() {
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        shown = null;
    }
}
