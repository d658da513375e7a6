package app.reader.toolbar;

import android.text.TextUtils;
import android.view.View;

import app.core.base.service.ActivityHolder;
import app.ui.base2.ToolbarCallback;
import app.ui.toolbar.ToolbarPresenter;
import app.ui.toolbarbase.BrowserItemData;
import app.ui.toolbarbase.ToolbarItemListener;

import com.baidu.ubc.UBCManager;

import java.util.HashMap;

import runtime.internal.check.ParamValidator;

/**
 * Handles toolbar item clicks in the reader. It first sends an analytics event chosen by item id,
 * then lets the host's callback consume the click.
 */
public final class ToolbarItemClickListener implements ToolbarItemListener {
    public final ReaderToolbarHost mToolbarHost;

    public ToolbarItemClickListener(ReaderToolbarHost readerToolbarHost) {
        this.mToolbarHost = readerToolbarHost;
    }

    @Override
    public final boolean onToolbarItemClick(View view, BrowserItemData browserItemData) {
        ReaderToolbarHost readerToolbarHost = this.mToolbarHost;
        ParamValidator.checkNotNull(view, "view");
        ParamValidator.checkNotNull(browserItemData, "toolBarItem");
        // The host must be a ToolbarPresenter, or this cast throws ClassCastException.
        ToolbarPresenter toolbarPresenter = (ToolbarPresenter) readerToolbarHost;
        ToolbarCallback toolbarCallback = toolbarPresenter.listener;
        // An empty title becomes null, so the "from" entry then holds null rather than "".
        String title2 = (toolbarCallback == null || TextUtils.isEmpty(toolbarCallback.getTitle2())) ? null : toolbarPresenter.listener.getTitle2();
        ToolbarCallback toolbarCallback2 = toolbarPresenter.listener;
        HashMap<String, String> addKV = (toolbarCallback2 == null || toolbarCallback2.toMap(browserItemData) == null) ? null : toolbarPresenter.listener.toMap(browserItemData);
        boolean z = false;
        if (browserItemData != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            // "from" is added before the callback's map, so a "from" key in that map overrides it.
            hashMap.put("from", title2);
            if (addKV != null) {
                hashMap.putAll(addKV);
            }
            UBCManager uBCManager = (UBCManager) ActivityHolder.getService(UBCManager.SERVICE_REFERENCE);
            // Ids not listed here send no event. Ids 10 and 22 send the same event. For ids 1 and
            // 12, "type" is set after putAll, so it overrides any "type" from the callback.
            switch (browserItemData.id) {
                case 1:
                    hashMap.put("type", "toolbar");
                    uBCManager.onEvent("206", hashMap);
                    break;
                case 2:
                    uBCManager.onEvent("204", hashMap);
                    break;
                case 3:
                case 4:
                case 8:
                case 13:
                case 14:
                case 15:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                default:
                    break;
                case 5:
                    uBCManager.onEvent("207", hashMap);
                    break;
                case 6:
                    uBCManager.onEvent("260", hashMap);
                    break;
                case 7:
                    uBCManager.onEvent("220", hashMap);
                    break;
                case 9:
                    uBCManager.onEvent("219", hashMap);
                    break;
                case 10:
                    uBCManager.onEvent("221", hashMap);
                    break;
                case 11:
                    uBCManager.onEvent("208", hashMap);
                    break;
                case 12:
                    hashMap.put("type", "forward_btn_clk");
                    uBCManager.onEvent("497", hashMap);
                    break;
                case 16:
                    uBCManager.onEvent("205", hashMap);
                    break;
                case 22:
                    uBCManager.onEvent("221", hashMap);
                    break;
            }
        }
        ToolbarCallback toolbarCallback3 = toolbarPresenter.listener;
        // If onLongClick returns true, handling ends here and the id 1 refresh is skipped. The
        // event has already been sent by then.
        if (toolbarCallback3 != null && toolbarCallback3.onLongClick(view, browserItemData)) {
            return true;
        }
        // Only id 1 counts as handled when the callback does not consume the click. The presenter
        // is also refreshed if the callback reports itself disabled.
        if (browserItemData.id == 1) {
            ToolbarCallback toolbarCallback4 = toolbarPresenter.listener;
            if (toolbarCallback4 != null && !toolbarCallback4.isEnabled()) {
                toolbarPresenter.refresh();
            }
            z = true;
        }
        return z;
    }
}
