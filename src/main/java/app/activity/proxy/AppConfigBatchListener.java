/*
 * Receives the result of a batch app-info request and adds every item that came back with info and
 * no error message to the collection reached through appConfig. A failed batch is only logged.
 */
package app.activity.proxy;

import android.text.TextUtils;

import com.tt.miniapp.a_2;
import com.tt.miniapphost.AppBrandLogger;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.info.callback.AppInfoBatchCallback;
import app.info.callback.AppInfoItem;

public final class AppConfigBatchListener implements AppInfoBatchCallback {

    public final a_2 appConfig;

    public AppConfigBatchListener(a_2 appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public void onSuccess(@NotNull List<? extends AppInfoItem> item) {
        // 批量获取包信息
        for (AppInfoItem appInfoItem : item) {
            // An item is kept only when its appInfo is non-null and its errMsg is null or empty;
            // an item whose errMsg is "timeout" is skipped without any log.
            if (appInfoItem.appInfo != null && TextUtils.isEmpty(appInfoItem.errMsg)) {
                a_2.췌(appConfig).add(appInfoItem.appInfo);
            }
        }
    }

    @Override
    public void onFailure(@NotNull String msg) {
        // Nothing is added on failure, so the collection keeps whatever it held before.
        AppBrandLogger.e("tma_AppConfig", "requestBatchAppInfoFail" + "：" + msg);
    }
}
