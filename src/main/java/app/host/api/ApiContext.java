package app.host.api;

/**
 * What an API call runs in: the web view whose page made the call gets the answer.
 */
public interface ApiContext {

    int getWebViewId();

    /** The native components (camera ...) placed over that page. */
    com.tt.miniapp.component.nativeview.NativeViewManager getNativeViewManager();
}
