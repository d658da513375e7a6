// Stand-in for Pinduoduo's attribution SDK (com.xunmeng.pap.action).
package com.xunmeng.pap.action;

import android.content.Context;

public class PAPAction {
    public static String appId;

    public static void init(Context context, String appId, String appSecret, boolean debug) {
        PAPAction.appId = appId;
    }
}
