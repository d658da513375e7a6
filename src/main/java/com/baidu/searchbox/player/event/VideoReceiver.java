/*
 * Turns system broadcasts about the screen, battery, music volume, headset plug and connectivity
 * into calls on a single SystemListener. The constructor registers only when an application
 * context exists and keeps it in context, which release later uses to unregister. netType
 * remembers the last network type seen, starting from the type read at construction, so
 * connectivity broadcasts are reported as old and new pairs.
 */
package com.baidu.searchbox.player.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;

import app.base.AppContext;
import app.common.util.net.state.NetUtils;

/**
 * Listens for the system broadcasts a playing video cares about (screen, battery, volume, network,
 * headset) and passes each to its SystemListener. Registers on the application when built.
 */
public class VideoReceiver extends BroadcastReceiver {

    public interface SystemListener {
        void onScreenStateChanged(boolean screenOff);

        void onBatteryChanged(int battery);

        void onVolumeChanged(int volume);

        void onConnectChanged(NetUtils.NetType oldType, NetUtils.NetType type);

        void onHeadSetPlug(boolean connect);
    }

    public static final String VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";

    public final SystemListener listener;

    /**
     * Non-null only while registered; release clears it so a second release does nothing.
     */
    public Context context;

    /**
     * Last known network type, compared against each connectivity broadcast.
     */
    public NetUtils.NetType netType;

    public VideoReceiver(SystemListener listener) {
        this.listener = listener;
        Context app = AppContext.getApplication();
        if (app != null) {
            context = app;
            netType = NetUtils.getNetType(app);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(VOLUME_CHANGED);
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            app.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action carries nothing to dispatch.
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_SCREEN_ON:
                listener.onScreenStateChanged(false);
                break;
            case Intent.ACTION_SCREEN_OFF:
                listener.onScreenStateChanged(true);
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Converts to a percentage with integer division: level 45 at scale 200 gives 22.
                // A scale of zero or below passes the raw level through.
                listener.onBatteryChanged(scale > 0 ? level * 100 / scale : level);
                break;
            case VOLUME_CHANGED:
                AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                // The value is the current music stream volume read from AudioManager, not taken
                // from the intent; it is 0 when the service is unavailable.
                listener.onVolumeChanged(am != null ? am.getStreamVolume(AudioManager.STREAM_MUSIC) : 0);
                break;
            case Intent.ACTION_HEADSET_PLUG:
                // A "state" of 1 means plugged in; a missing extra defaults to 0 and reads as
                // unplugged.
                listener.onHeadSetPlug(intent.getIntExtra("state", 0) == 1);
                break;
            // The connectivity change is the one registered action with no case of its own.
            default:
                NetUtils.NetType old = netType;
                netType = NetUtils.getNetType(ctx);
                // Repeated broadcasts that leave the type unchanged produce no callback.
                if (old != netType) {
                    listener.onConnectChanged(old, netType);
                }
                break;
        }
    }

    public void release() {
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }
}
