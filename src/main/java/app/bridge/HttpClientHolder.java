/*
 * Holds one static OkHttpClient built with the builder's default settings.
 */
package app.bridge;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static final OkHttpClient httpClient = new OkHttpClient.Builder().build();

}
