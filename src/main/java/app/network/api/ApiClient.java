/*
 * Builds one shared HTTP stack for Retrofit services. An OkHttp client gets fixed timeouts, and a
 * Retrofit instance on top of it parses bodies with Gson and returns RxJava 2 types. The base URL
 * is read once from the system property "board.search.base_url", or the local default when the
 * property is unset. The lazy holder class builds the single instance on the first getInstance
 * call.
 */
package app.network.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端
 *
 */

public class ApiClient {
    /**
     * Timeouts are in seconds: 10 to connect, 30 each for writing and reading.
     */
    private static final int CONNECT_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;

    private static final String BASE_URL = System.getProperty("board.search.base_url", "http://127.0.0.1:8610/");

    private final OkHttpClient httpClient;
    private final Retrofit retrofit;

    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return ApiClient.SingletonHolder.INSTANCE;
    }

    private ApiClient() {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .build();

        retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
    }

    /**
     * Returns a Retrofit proxy for an annotated interface such as SearchApi, with every call
     * sharing this client.
     */
    public <T> T create(Class<T> apiClass) {
            return retrofit.create(apiClass);
        }

}
