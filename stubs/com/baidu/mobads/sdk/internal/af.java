// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.internal): its image fetcher's callback.
package com.baidu.mobads.sdk.internal;

import java.io.InputStream;

public class af {
    public interface c_2 {
        void onFail(String message, int code);

        void onSuccess(InputStream stream, String url);
    }
}
