package com.tt.miniapp.manager;

import android.content.BroadcastReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receivers that share one registration: ReceiverDispatcher relays each broadcast to them.
 */
public final class BroadcastManager {
    public static final BroadcastManager INSTANCE = new BroadcastManager();

    private final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<>();

    private BroadcastManager() {
    }

    public static List<BroadcastReceiver> getReceivers(BroadcastManager manager) {
        return manager.receivers;
    }
}
