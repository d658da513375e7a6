/*
 * Poolable bundle of one session's objects: a courier, a kernel state tracker, and two event
 * senders that both deliver to that courier. init builds all of them and creates the shared
 * courier factory on first use. It runs from both the constructor and reset, so a pooled session
 * gets fresh objects each time it is reused. release tears down the courier and empties the
 * senders' receiver lists, and afterwards the courier is null until reset rebuilds everything.
 */
package player.session;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import app.video.player.kernel.NovelSettings;
import app.video.player.kernel.PlayerConfig;
import app.video.player.kernel.callback.Callback;
import app.video.player.kernel.callback.MessageReceiver;
import app.video.player.kernel.control.ControlCallback;
import app.video.player.kernel.courier.Courier;
import app.video.player.kernel.courier.CourierFactory;
import app.video.player.kernel.courier.CourierHandler;
import player.event.ControlEventSender;
import player.event.PlayerEventHandler;
import app.video.player.kernel.pool.Poolable;
import lib.core.player.kernel.state.PlayerState;

public final class VideoSession implements Poolable {

    public NovelSettings targetPlayer;
    public VideoKernelState kernelState;
    public Courier courier;
    public PlayerEventHandler playerEventTrigger;
    public ControlEventSender controlEventTrigger;

    @Override
    public void reset() {
        init();
    }

    @Override
    public void release() {
        // Clears listeners and quits the courier thread, then clears the handler's weak receiver
        // reference and removes queued messages with code 153 before dropping the handler and the
        // courier.
        this.targetPlayer = null;
        if (courier != null) {
            courier.listeners.clear();
            courier.thread.quit();
            CourierHandler handler = courier.handler;
            if (handler != null) {
                WeakReference<MessageReceiver> receiverRef = handler.receiverRef;
                if (receiverRef != null) {
                    receiverRef.clear();
                }
                courier.handler.removeMessages(153);
            }
            courier.handler = null;
            courier = null;
        }
        // The trigger lists are cleared without a null check on the triggers, which are kept until
        // init replaces them.
        playerEventTrigger.receivers.clear();
        controlEventTrigger.receivers.clear();
    }

    @Override
    public boolean hasFeature(String featureId) {
        // Reports no features for any id.
        return false;
    }

    @Override
    public String toString() {
        // The detailed form is built only in debug mode; otherwise the default Object text is
        // returned.
        if (PlayerConfig.DEBUG) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            } else {
                // The builder is kept in a field and emptied before reuse, so it is allocated once
                // per session.
                if (stringBuilder.length() > 0) stringBuilder.delete(0, stringBuilder.length());
            }
            stringBuilder.append("VideoSession【");
            stringBuilder.append("TargetPlayer :");
            stringBuilder.append(targetPlayer);
            stringBuilder.append("，Courier :");
            stringBuilder.append(courier);
            stringBuilder.append("，VideoKernelState :");
            stringBuilder.append(kernelState);
            stringBuilder.append("，PlayerEventTrigger :");
            stringBuilder.append(playerEventTrigger);
            stringBuilder.append("，ControlEventTrigger :");
            stringBuilder.append(controlEventTrigger);
            stringBuilder.append("，hash :");
            stringBuilder.append(hashCode());
            stringBuilder.append("】");
            return stringBuilder.toString();
        }
        return super.toString();
    }

    public VideoSession() {
        init();
    }

    public final void init() {
        // The factory is a shared static created lazily by the first init and reused by every
        // later session.
        if (PlayerConfig.factory == null) {
            PlayerConfig.factory = new CourierFactory();
        }
        // The courier is created first because the state tracker and both triggers take it.
        this.courier = PlayerConfig.factory.create(this);
        this.kernelState = new VideoKernelState(courier);
        this.playerEventTrigger = new PlayerEventHandler();
        // Both triggers list the same courier as receiver, so player and control events reach one
        // place.
        this.playerEventTrigger.receivers.add(courier);
        this.controlEventTrigger = new ControlEventSender();
        this.controlEventTrigger.receivers.add(courier);
    }

    /**
     * Reusable buffer for the debug toString, null until the first debug call.
     */
    public StringBuilder stringBuilder;

    public boolean isStopped() {
        // The tracker's onEvent never sets STOP, so this is true only if something calls setState
        // with STOP.
        return kernelState.state == PlayerState.STOP;
    }

    public PlayerState getState() {
        return kernelState.state;
    }

    public boolean isError() {
        return kernelState.state == PlayerState.ERROR;
    }

    /**
     * Removes the callback from every listener list in the courier, and does nothing after
     * release, when the courier is null.
     */
    public void removeCallback(ControlCallback controlCallback) {
        if (this.courier != null) {
            for (CopyOnWriteArrayList<Callback> value : courier.listeners.values()) {
                value.remove(controlCallback);
            }
        }
    }
}
