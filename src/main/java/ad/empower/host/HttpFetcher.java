/*
 * Sends GET requests asynchronously with OkHttp and relays the outcome to an HttpCallback, one
 * call per request.
 */
package ad.empower.host;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpFetcher {
    public static final HttpFetcher instance = new HttpFetcher();


    public OkHttpClient newClient(){
        // A new client is built for every request, each with a three-second read timeout and
        // OkHttp defaults otherwise.
        return new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .build();
    }

    public void get(String url,final HttpCallback callback){
        Request request=new Request.Builder().url(url).build();
        newClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Runs on an OkHttp worker thread. The response is passed on unclosed, so
                        // the callback must consume or close its body.
                        callback.onResponse(response);
                    }
                });
    }
}
