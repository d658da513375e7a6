/*
 * Host-side item logic for the toolbar bridge, working on ViewHolder-wrapped item data. getItems
 * may return null or empty, and both reach the container as null.
 */
package browser.obnovik.bridge;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import app.novel.core.BaseBrowserInterface;
import app.novel.ui.actionbar.ViewHolder;

public interface BrowserItemDelegate extends BaseBrowserInterface {

    List<ViewHolder> getItems();

    HashMap<String, String> toMap(ViewHolder item);

    boolean onLongClick(View view, ViewHolder item);

    String getTitle2();

    boolean isVisible();

    boolean isEnabled();

    boolean onClick();

    void onLoaded();
}
