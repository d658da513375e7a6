package com.baidu.searchbox.reader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import reader.manager.ReaderManager;

/**
 * The reader's background service. ReaderManager.setAutoSwitch starts it with the action
 * ACTION_ENABLE_AUTO_SWITCH and the boolean extra "enable": the day/night auto switch is turned on
 * or off for the reader. It does its work on each start and stops itself.
 */
public class ReaderService extends Service {
    public static final String ACTION_ENABLE_AUTO_SWITCH = "com.baidu.searchbox.reader.action.ENABLE_AUTO_SWITCH";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_ENABLE_AUTO_SWITCH.equals(intent.getAction())) {
            ReaderManager.getInstance(this).autoSwitchEnabled = intent.getBooleanExtra("enable", false);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
