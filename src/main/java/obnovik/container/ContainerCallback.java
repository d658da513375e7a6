/*
 * Adapts a browser container to CallbackHolder.UrlListener: each script passed to runScript goes
 * unchanged to the container's loadJavaScript.
 */
package obnovik.container;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;

import novel.sdk.browser.jsbridge.CallbackHolder;

public class ContainerCallback implements CallbackHolder.UrlListener {
    public final BaseBrowserContainer container;

    public ContainerCallback(BaseBrowserContainer baseBrowserContainer) {
        this.container = baseBrowserContainer;
    }

    @Override
    public void runScript(String script) {
        this.container.loadJavaScript(script);
    }
}
