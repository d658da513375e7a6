/*
 * Checks the WeChat setup, but only when logging is on. It checks that the app id and key are set,
 * that the package's .wxapi.WXEntryActivity class exists, and that the manifest resolves it. Each
 * failure clears valid and adds a line to messages, and publishResult then logs everything as a
 * WechatConfigResult.
 */
package tosdk.wxconfig;

import android.content.Intent;
import android.text.TextUtils;

import app.base2.ActivityStack;
import app.lifecycle.AppInfo;
import app.device.Logger;

public class WxConfigValidator {

    /**
     * Starts true and is only ever set to false, so a failure stays recorded across repeated
     * validate calls.
     */
    public static boolean valid = true;

    public static boolean checked = false;

    /**
     * Never cleared; each validate call appends to it, separated from the earlier run by a
     * newline.
     */
    public static StringBuilder messages = new StringBuilder();

    public static void validate(){

        // 未开启日志时，不校验配置
        if (!Logger.isEnabled()){
            return;
        }
        checked = true;

        if (messages.length() > 0) messages.append("\n");
        // 校验wxAppId和wxAppKey
        if (TextUtils.isEmpty(AppInfo.wxAppId) || TextUtils.isEmpty(AppInfo.wxAppKey)){
            valid = false;
            messages.append("wxAppId或wxAppKey不能为空");
        }
        messages.append("wxAppId：").append(AppInfo.wxAppId).append("\n")
                .append("wxAppKey：").append(AppInfo.wxAppKey);

        // For example, the package com.example.app gives com.example.app.wxapi.WXEntryActivity.
        String wxEntryClz = ActivityStack.getApplication().getPackageName() + ".wxapi.WXEntryActivity";
        // 校验WXEntryActivity
        try {
            Class.forName(wxEntryClz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            valid = false;
            messages.append("\n").append(wxEntryClz).append(" not found");
        }
        Intent intent = new Intent();
        intent.setClassName(ActivityStack.getApplication().getPackageName(), wxEntryClz);
        // A class that exists but is not declared in the manifest passes Class.forName and fails
        // here instead.
        if (ActivityStack.getApplication().getPackageManager().resolveActivity(intent, 0) == null){
            valid = false;
            messages.append("\n").append("请在AndroidManifest.xml里正确配置WXEntryActivity");
        }
        publishResult();
    }

    public static void publishResult(){
        // checked is set only after validate passes its logging check, so without logging nothing
        // is published.
        if (checked){
            WechatConfigResult result = new WechatConfigResult();
            result.configSuccess = valid;
            result.configDetail = messages.toString();
            ConfigLogger.logIfEnabled(result);
        }
    }
}
