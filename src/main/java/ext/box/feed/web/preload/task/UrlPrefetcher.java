package ext.box.feed.web.preload.task;

import android.text.TextUtils;

import java.io.IOException;

import app.bridge.HttpClientHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a landing page ahead of its opening, in the background; the answer is read and dropped,
 * and a failure is ignored.
 */
public final class UrlPrefetcher {

    public static void prefetch(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        HttpClientHolder.httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().bytes();
                response.close();
            }
        });
    }
}
