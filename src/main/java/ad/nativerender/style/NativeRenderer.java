/*
 * Contract each ad style implements: render fills a view from a NativeAdInfo, and the getters
 * expose its buttons and clickable views.
 */
package ad.nativerender.style;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ads.nativead.info.NativeAdInfo;

public interface NativeRenderer {

    View getDislikeView();

    TextView getInstallButton();

    List<View> getClickViews();

    void render(Context context, View view, NativeAdInfo adInfo);

    int getLayoutId();
}
