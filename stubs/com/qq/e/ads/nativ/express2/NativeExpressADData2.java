// Stand-in for the GDT (com.qq.e) ad SDK: a template (express) ad. render() builds a plain view and calls back render success;
// attached to a window it calls back exposed, a tap clicked, its close button closed.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeExpressADData2 {
    private final Context context;
    private final String posId;
    private AdEventListener listener;
    private View adView;

    NativeExpressADData2(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a plain text view instead of a template from the server and reports render success at
     * once, unlike the SDK's own rendering.
     */
    public void render() {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(context);
        content.setText(posId);
        content.setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
            if (listener != null) listener.onAdClosed();
        });
        page.addView(content);
        page.addView(close);
        page.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        adView = page;
        if (listener != null) listener.onRenderSuccess();
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        adView = null;
        listener = null;
    }
}
