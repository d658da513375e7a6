/*
 * Converts device notifications into type 1 system events and fans them out through the inherited
 * dispatcher. The VideoReceiver is constructed with this sender, which implements its
 * SystemListener callbacks, so its notifications arrive as the methods here. release passes the
 * call on to the receiver's release and prints any exception's stack trace instead of throwing it.
 */
package player.event;

import app.common.util.net.state.NetUtils;

import com.baidu.searchbox.player.event.VideoReceiver;

public class SystemEventSender extends EventDispatcher implements VideoReceiver.SystemListener {
    public VideoReceiver videoReceiver = new VideoReceiver(this);

    public void onScreenStateChanged(boolean screenOff) {
        Event event = SystemEvent.create(screenOff ? "system_event_screen_off" : "system_event_screen_on");
        event.extras.put(2, screenOff);
        dispatchEvent(event);
    }

    public void onBatteryChanged(int battery) {
        Event event = SystemEvent.create("system_event_battery_changed");
        event.extras.put(4, battery);
        dispatchEvent(event);
    }

    public void onVolumeChanged(int volume) {
        Event event = SystemEvent.create("system_event_volume_changed");
        event.extras.put(5, volume);
        dispatchEvent(event);
    }

    /**
     * Only the new network type is sent, under key 1; the old type is not passed on.
     */
    public void onConnectChanged(NetUtils.NetType oldType, NetUtils.NetType type) {
        Event event = SystemEvent.create("system_event_connect_changed");
        event.extras.put(1, type);
        dispatchEvent(event);
    }

    public void onHeadSetPlug(boolean connect) {
        Event event = SystemEvent.create("system_event_headset_plug");
        event.extras.put(3, connect);
        dispatchEvent(event);
    }

    public void release() {
        try {
            videoReceiver.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
