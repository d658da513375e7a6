/*
 * Final startup hook of initModules; it only refreshes the withdraw configuration.
 */
package app.sdk.init;

import app.withdraw.WithdrawManager;

/**
 * SDK初始化启动类
 */
public class SdkBootstrap {

    public static void start() {
        WithdrawManager.refreshConfig();
    }
}
