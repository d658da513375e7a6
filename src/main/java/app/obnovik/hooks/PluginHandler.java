/*
 * Declares plugin hooks for a browser container. They decide whether an item may be shown for a
 * view, list a container's items and dispatch an intent from a toolbar. defaultHandler is the
 * empty fallback.
 */
package app.obnovik.hooks;

import android.content.Intent;
import android.view.View;

import lib.common.base.toolbar.CommonToolBar;

import java.util.List;

import obnovik.container.ObnoVikContainer;
import app.core.browser.item.BrowserItemData;

public interface PluginHandler {
    boolean canShow(ObnoVikContainer browserContainer, View target, BrowserItemData item);

    List<BrowserItemData> listPlugins(ObnoVikContainer container);

    void dispatchIntent(CommonToolBar action, Intent intent);

    /**
     * Default is empty
     */
    PluginHandler defaultHandler = new EmptyPluginHandler();
}
