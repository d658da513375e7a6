/*
 * Host-side toolbar panel state: the layout to fill, three boolean flags and a text label.
 */
package browser.obnovik.bridge;

import android.widget.LinearLayout;

import app.novel.core.BaseBrowserInterface;

public interface BrowserPanel extends BaseBrowserInterface {

    LinearLayout getContainer();

    boolean isChecked();

    boolean isLoading();

    boolean isAnimated();

    String getLabel();
}
