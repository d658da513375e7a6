/*
 * Host hooks for creating nested web views, renderers and root views, and for asking whether live
 * is enabled, whether a view is internal, and whether a named feature is supported.
 */
package app.bridge;

import android.content.Context;
import android.view.View;

import app.host.api.ApiContext;
import app.miniapp.common.api.annotation.HostApi;
import app.host.service.webview.nested.NestedWebViewResult;

import com.tt.miniapp.view.webcore.AbsoluteLayout;
import com.tt.miniapp.view.webcore.NativeNestWebView;

import com.bytedance.miniapp.Renderer;

public interface WebViewHost {

    @HostApi
    NestedWebViewResult createNestedWebView(String id, int left, int top, AbsoluteLayout parent,
            NativeNestWebView nested, ApiContext apiContext);

    @HostApi
    Renderer createRenderer(Context context);

    @HostApi
    boolean isLiveEnabled();

    @HostApi
    RootView createRootView(Context context);

    boolean isInnerView(View view);

    boolean supportsFeature(String feature);
}
