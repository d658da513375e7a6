package com.baidu.searchbox.novel.reader.tts.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.novel.base.runtime.ActivityHolder;
import app.novel.net.callback.NetworkUtils;
import app.novel.tts.dialog.NovelTtsUtils;
import app.novel.tts.dialog.TtsDialogs;
import reader.playback.ReaderPlayback;

/**
 * Watches the network while reading aloud: when playback goes on over a mobile network, the
 * mobile-network reminder is shown (unless the user turned it off for now).
 */
public class NetworkProcessor {
    public final Context context;
    public BroadcastReceiver receiver;

    public NetworkProcessor(Context context) {
        this.context = context;
    }

    /** Registers the connectivity receiver once. */
    public void init() {
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!NetworkUtils.isNetworkAvailable() || NetworkUtils.isWifiConnected()) {
                    return;
                }
                if (ReaderPlayback.getInstance().state != ReaderPlayback.PlayState.PLAYING) {
                    return;
                }
                if (NovelTtsUtils.shouldRemindMobileNetwork()) {
                    TtsDialogs.checkMobileNetworkAndRun(ActivityHolder.getCurrentActivity(), null);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
