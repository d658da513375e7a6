package app.bridge;

import android.content.Context;

import com.bytedance.miniapp.w30;

/**
 * createView builds the w30 for the given context. reset takes no arguments.
 */
public interface PanelHost {
    w30 createView(Context activity);

    void reset();
}
