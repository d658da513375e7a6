/*
 * Handles any broadcast delivered to it by sending a "pull_live" analytics event tagged
 * staticReceiver. The event says whether the wallpaper service and LocalService are running, and
 * the receiver then starts the KeepLive work if LocalService is not running.
 */
package com.pribeza.board.function.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.service.LiveWallPaper;
import com.fanjun.keeplive.service.LocalService;

import app.umeng.UmengEventBuilder;
import common.system.service.utils.ServiceUtils;

public class StaticReceiver extends BroadcastReceiver {
    private boolean isLocalServiceRunning(Context context) {
        return ServiceUtils.isServiceRunning(context, LocalService.class.getName());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isWallPaperServiceAlive = ServiceUtils.isServiceRunning(context, LiveWallPaper.class.getName());
        UmengEventBuilder.of("pull_live")
                .setDeviceInfo()
                .addParam("isWallPaperServiceAlive", String.valueOf(isWallPaperServiceAlive))
                .addParam("isLocalServiceAlive", String.valueOf(isLocalServiceRunning(context)))
                .addParam("from", "staticReceiver")
                .send();
        // The running check is made again here instead of reusing the value sent above.
        // startKeepLive gets the application context rather than the context passed to the
        // receiver.
        if (!isLocalServiceRunning(context)) {
            startKeepLive(context.getApplicationContext());
        }
    }

    public void startKeepLive(Context context) {
        KeepLive.startWork(context);
    }
}
