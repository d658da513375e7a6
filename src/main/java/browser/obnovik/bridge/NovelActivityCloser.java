package browser.obnovik.bridge;

import com.baidu.searchbox.novelcore.browser.NovelBaseObnoVikActivity;

import app.ui.base2.BaseToolPresenter.Listener;

/**
 * Toolbar close listener. It works only when the marker is the host's inner type; any other marker
 * makes the cast throw ClassCastException.
 */
public class NovelActivityCloser implements Listener {

    public final BrowserMarker marker;

    public NovelActivityCloser(BrowserEnvironment env, BrowserMarker browserMarker) {
        marker = browserMarker;
    }

    @Override
    public void onClose() {
        // The marker is an inner object of the host activity; pass its outer activity to the host's handler.
        NovelBaseObnoVikActivity.a(((NovelBaseObnoVikActivity.a) marker).this$0);
    }
}
