package app.novel.browser.ui.container.callback;

import app.ui.base2.ActivityHost;

/**
 * The host activity as a light browser container sees it: the container's ActivityHost under the
 * name the novel SDK's bridge uses.
 */
public interface ActivityCallback extends ActivityHost {
}
