/*
 * Provides the PluginHandler stored in PluginHandler.defaultHandler. It shows nothing, lists
 * nothing and drops any dispatched intent.
 */
package app.obnovik.hooks;

import android.content.Intent;
import android.view.View;

import lib.common.base.toolbar.CommonToolBar;

import java.util.List;

import obnovik.container.ObnoVikContainer;
import app.core.browser.item.BrowserItemData;

/**
 * Empty implementation of PluginHandler.
 */
public final class EmptyPluginHandler implements PluginHandler {
    @Override
    public boolean canShow(ObnoVikContainer container, View view, BrowserItemData item) {
        return false;
    }

    @Override
    public List<BrowserItemData> listPlugins(ObnoVikContainer container) {
        // Returns null, not an empty list, so callers iterating the result must check for null
        // first.
        return null;
    }

    @Override
    public void dispatchIntent(CommonToolBar PluginSource, Intent intent) {
    }
}
