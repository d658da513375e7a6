/*
 * Probes a shortcut URL with a HEAD request, using 5-second timeouts. The shortcut storage is
 * updated with the given locale only when the server answers 200 and the storage has not been
 * updated after this check's lastUpdateTime.
 */
package app.bridge;

import com.bytedance.miniapp.NetBus;
import com.tt.miniapphost.AppBrandLogger;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.bridge.ShortcutUrlManager.ShortcutStorage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShortcutUrlChecker implements Action {

    public final ShortcutStorage storage;
    public final String url;
    public final long lastUpdateTime;
    public final Locale locale;

    public ShortcutUrlChecker(ShortcutStorage storage, String url, long lastUpdateTime, Locale locale) {
        this.storage = storage;
        this.url = url;
        this.lastUpdateTime = lastUpdateTime;
        this.locale = locale;
    }

    @Override
    public void execute3() {
        try {
            Request request = new Request.Builder().head().url(this.url).build();
            // This builds a separate client from the shared NetBus client, with 5000 ms connect,
            // write and read timeouts, so the shared client's settings stay as they are.
            OkHttpClient okHttpClient = NetBus.client.newBuilder().connectTimeout(5000L, TimeUnit.MILLISECONDS).writeTimeout(5000L, TimeUnit.MILLISECONDS).readTimeout(5000L, TimeUnit.MILLISECONDS).build();
            Response response = okHttpClient.newCall(request).execute();
            // A stale check is dropped: for example, with lastUpdateTime 100 and a stored time of
            // 150, a newer update has already happened, so nothing is written.
            if (response == null || response.code() != 200 || this.lastUpdateTime < ShortcutStorage.getLastUpdateTime(storage)) {
                return;
            }
            ShortcutStorage.update(storage, this.locale);
        } catch (IOException e) {
            // A network failure is only logged, and the storage is left unchanged.
            AppBrandLogger.e("ShortcutUrlManager", e);
        }
    }
}
