// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), the sign-in the withdraw screens use.
package com.tencent.mm.opensdk.modelmsg;

/**
 * The sign-in request sent to the WeChat client.
 */
public class SendAuth {

    public static class Req {
        public String scope;
        public String state;
    }
}
