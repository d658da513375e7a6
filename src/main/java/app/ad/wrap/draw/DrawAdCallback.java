/*
 * Receives the outcome of DrawAdWrap.render: an error, the rendered view, or a click on it.
 */
package app.ad.wrap.draw;

import android.view.View;

import app.ads.core.AdError2;

public interface DrawAdCallback {
    void onAdError(AdError2 error);
    void onAdClicked(View v);

    void onRenderSuccess(View v);
}
