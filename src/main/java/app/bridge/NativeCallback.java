/*
 * Bridge method contract: invoke takes a data string and reports success plus a message through
 * ResultCallback.
 */
package app.bridge;

import app.host.core.meta.annotation.BridgeMethod;

public interface NativeCallback {
    @BridgeMethod
    public void invoke(String data, ResultCallback cb);

    public static interface ResultCallback {
        void onResult(boolean success, String msg);
    }
}
