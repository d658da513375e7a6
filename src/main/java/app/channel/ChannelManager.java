/*
 * Singleton that picks one attribution channel from the config and forwards lifecycle calls to it.
 * init must run first: actionType 1 builds an ApiAction, actionType 2 chooses among four SDK
 * channels by channel name, and any other value leaves channel as it was. Every forwarding method
 * does nothing while channel is null.
 */
package app.channel;

import com.to.base.common.MachineUtils;

import app.base2.ActivityStack;
import app.device.Logger;
import app.sdk.init.ChannelHelper;

public final class ChannelManager {

    public static final String TAG = "TO_ACTION";

    public static ChannelManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public BaseChannel channel;

    private ChannelManager() {
    }

    public void init(SdkConfig2 config) {
        Logger.debug("ToSdk", TAG, "curProcessName = "
                + MachineUtils.getProcessName(ActivityStack.getApplication()));
        // A null config returns before any channel is chosen, so later calls stay no-ops.
        if (config == null) {
            Logger.debug("ToSdk", TAG, "config为空!");
            return;
        }
        Logger.debug("ToSdk", TAG, "归因config = " + config.toString());
        String channelName = config.channel;

        int actionType = config.actionType;
        if (actionType == 1) {
            // API归因
            channel = new ApiAction(config);
        } else if (actionType == 2) {
            // SDK归因
            if (ChannelHelper.isJrtt(channelName)) {
                channel = new JrttAction(config);
            } else if (ChannelHelper.isGdt(channelName)) {
                channel = new GdtChannel(config);
            } else if (ChannelHelper.isKshou(channelName)) {
                channel = new ChannelTwo(config);
            } else if (ChannelHelper.isPdd(channelName)) {
                channel = new PddAction(config);
            } else {
                // No channel is assigned here, so a channel from an earlier init call stays in
                // place.
                Logger.debug("ToSdk", TAG, "channel不合法");
            }
        }
        // Passes true here; cancelInit calls the same method with false.
        if (channel != null) {
            channel.init(true);
        }
    }

    public void startApp() {
        if (channel != null) {
            channel.startApp();
        }
    }

    public void register() {
        if (channel != null) {
            channel.register();
        }
    }

    public void purchase() {
        if (channel != null) {
            channel.purchase();
        }
    }

    public void exit() {
        if (channel != null) {
            channel.onExit();
        }
    }

    public void cancelInit() {
        if (channel != null) {
            channel.init(false);
        }
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once, on
     * the first getInstance call.
     */
    public static class InstanceHolder {
        public static final ChannelManager INSTANCE = new ChannelManager();

        public static ChannelManager getInstance() {
            return INSTANCE;
        }
    }
}
