/*
 * Finishes the host activity when the container fires this listener.
 */
package browser.obnovik.bridge;

import com.baidu.searchbox.novelcore.browser.NovelBaseObnoVikActivity;

import novel.sdk.browser.lightbrowser.container.callback.ContainerActions.Listener;

public class NovelActivityCloser implements Listener {

    public final BrowserMarker marker;

    public final BrowserEnvironment env;

    public NovelActivityCloser(BrowserEnvironment env, BrowserMarker browserMarker) {
        marker = browserMarker;
        this.env = env;
    }

    /**
     * The activity fetched through env.container.host is cast to NovelBaseObnoVikActivity, so a
     * host activity of any other type fails with ClassCastException.
     */
    @Override
    public void invoke() {
        // The host activity is the one whose environment made this closer.
        NovelBaseObnoVikActivity.finishActivity((NovelBaseObnoVikActivity) env.container.host.getActivity());
    }
}
