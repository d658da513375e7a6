package app.bridge;

import android.content.Context;

import com.bytedance.miniapp.w30;

/**
 * createPopupView builds the w30 for the given context. dismissPopup takes no arguments.
 */
public interface PanelHost {
    w30 createPopupView(Context activity);

    void dismissPopup();
}
