package app.host.proxy.view.input;

/**
 * A page's input view that knows the height it needs above the keyboard (WebViewScroller reads
 * it instead of the view's own height).
 */
public interface AdListener {

    int getInputHeight();
}
