/*
 * Per-host toolbar record that ToolbarUtils stores through bindBarConfig and reads back through
 * getBarConfig.
 */
package app.reader.toolbar;

import android.view.ViewTreeObserver;

import lib.common.base.toolbar.CommonToolBar;

public final class ToolbarData {
    public CommonToolBar adapter;
    public boolean hasCloseBar;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
