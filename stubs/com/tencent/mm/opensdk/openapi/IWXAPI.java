// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), the sign-in the withdraw screens use.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * The app's handle on the WeChat client.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendAuth.Req req);
}
