package app.common.bridge;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.core.base.runtime.feature.permission.AppBrandUtils;

/**
 * Gives each request the runtime's user agent and referer before it goes out.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        AppBrandUtils.addRequestHeaders(builder);
        return chain.proceed(builder.build());
    }
}
