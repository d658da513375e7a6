/*
 * Callback a toolbar presenter holds. ToolbarPresenter calls onClick when its action-bar right
 * menu is clicked and onLoaded at the end of init().
 */
package app.ui.base2;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import app.core.browser.item.BrowserItemData;

/**
 * 工具栏回调接口
 */
public interface ToolbarCallback {
    boolean onClick();
    boolean onLongClick(View v, BrowserItemData tool);
    boolean isVisible();    // 是否显示
    boolean isEnabled();    // 是否启用
    List<BrowserItemData> getItems();
    HashMap<String, String> toMap(BrowserItemData item);
    void onLoaded();        // 工具栏初始化结束时回调
    String getTitle2();
}
