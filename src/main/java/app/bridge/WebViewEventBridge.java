/*
 * Connects a native web view to the mini-app host: the constructor sets up a handler that
 * republishes API invocations as web view events and activates the host's HostService.
 * publishMessage looks up the WebViewManager each time and sends the event under the bridge's
 * webViewId.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.webview.WebViewBridgeBase;
import service.context.HostContext;

import com.tt.miniapp.WebViewManager;
import com.tt.miniapp.component.nativeview.NativeWebView;

import org.jetbrains.annotations.NotNull;

public class WebViewEventBridge extends WebViewBridgeBase {

  public WebViewEventBridge(NativeWebView nativeWebView) {
    super(nativeWebView);
    new SharedInfoSo() {

      @Override
      @NotNull
      public HostContext getConfig() {
        return AppBrandApplication.getInstance()
            .getHostContext();
      }

      @NonNull
      @Override
      public Outcome create(@NotNull ApiInvokeInfo params) {
        // Parameters are sent as their string form; the call reports success even when no
        // WebViewManager exists and nothing is published.
        WebViewEventBridge.publishMessage(WebViewEventBridge.this, params.getEventName(),
            params.getParams().toString());
        return Outcome.SUCCESS;
      }

    };
    AppBrandApplication.getInstance()
        .getHostContext()
        .getService(HostService.class)
        .activate();
  }

  public static void publishMessage(WebViewEventBridge bridge, String eventName, String data) {
    WebViewManager webviewManager = AppBrandApplication.getInstance()
        .getWebViewManager();
    if (webviewManager == null) {
      return;
    }
    webviewManager.publish(bridge.webViewId, eventName, data);
  }

}
