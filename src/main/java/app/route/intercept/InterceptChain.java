/*
 * Holds route interceptors keyed by name in insertion order, inside a synchronized map that
 * RouteDispatcher fills and runs on each request. intercept walks the entries, catches any
 * exception raised there, logs it only in debug builds, and returns false in every case.
 */
package app.route.intercept;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.base.util.log.Logger;
import app.route.PageHost;
import app.route.SchemeConstants;
import app.route.SchemeRequest;

public final class InterceptChain {
    public Map<String, RouteInterceptor> interceptors = Collections.synchronizedMap(new LinkedHashMap<String, RouteInterceptor>());

    private static final String TAG = "InterceptChain";

    public void addInterceptor(RouteInterceptor interceptor2) {
        if (interceptor2 != null) {
            // 拦截器没有可调用的实现，传入非空拦截器即抛出 NullPointerException
            throw null;
        }
    }

    public boolean intercept(Context context, SchemeRequest request, PageHost pageHost) {
        try {
            for (Map.Entry<String, RouteInterceptor> entry : interceptors.entrySet()) {
                if (entry.getValue() != null) {
                    // 拦截器没有可调用的实现，遇到非空拦截器即抛出 NullPointerException
                    throw null;
                }
            }
        } catch (Exception e) {
            if (SchemeConstants.DEBUG) {
                Log.e(TAG, Logger.newBuilder("error:").append(e.getMessage()).toString());
            }
        }
        return false;
    }
}
