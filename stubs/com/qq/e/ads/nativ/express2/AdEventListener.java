// Stand-in for the GDT (com.qq.e) ad SDK: events of a template (express) ad.
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onExposed();

    void onClick();

    void onRenderFail();

    void onRenderSuccess();

    void onAdClosed();
}
