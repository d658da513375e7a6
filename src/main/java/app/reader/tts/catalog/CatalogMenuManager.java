/*
 * Holds one CatalogMenuManager, created on the first getInstance call, which builds the catalog
 * menu view on the app context and keeps the latest one built in menuView.
 */
package app.reader.tts.catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class CatalogMenuManager {
    public static CatalogMenuManager instance;
    public CatalogMenuView menuView;

    public static CatalogMenuManager getInstance() {
        if (instance == null) {
            instance = new CatalogMenuManager();
        }
        return instance;
    }

    public CatalogMenuView createMenuView() {
        menuView = new CatalogMenuView(NovelRuntime.getAppContext());
        return menuView;
    }
}
