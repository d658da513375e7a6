/*
 * Presenter whose constructor accepts a browser container but neither stores nor uses it.
 */
package obnovik.container;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;

public class ContainerPresenter {
    public ContainerPresenter(BaseBrowserContainer baseBrowserContainer) {
    }
}
