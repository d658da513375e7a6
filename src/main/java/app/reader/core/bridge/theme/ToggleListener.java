/*
 * Callback that receives the night-mode flag forwarded by ToggleDelegate.
 */
package app.reader.core.bridge.theme;

import app.novel.core.BaseBrowserInterface;

public interface ToggleListener extends BaseBrowserInterface {

    void onNightModeChanged(boolean isNightMode);
}
