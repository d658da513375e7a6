/*
 * Holds a final reference to a browser container; ObnoVikContainer registers one with
 * WebCallbackHolder.
 */
package obnovik.container;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;

public class ContainerRef {
    public final BaseBrowserContainer container;

    public ContainerRef(BaseBrowserContainer browserContainer) {
        this.container = browserContainer;
    }
}
