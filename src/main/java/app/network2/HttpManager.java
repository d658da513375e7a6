/*
 * Provides one lazily created, process-wide client through double-checked locking on a volatile
 * field. Only the first caller's context is used; contexts passed on later calls are ignored.
 */
package app.network2;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public class HttpManager extends HttpClientBase {
    public static volatile HttpManager instance;

    static {
        new CopyOnWriteArrayList<>();
    }

    public HttpManager(Context context) {
        super(context);
    }

    public static HttpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (instance == null) {
                    instance = new HttpManager(context);
                    instance.registerRequestHook(null);
                }
            }
        }
        return instance;
    }
}
