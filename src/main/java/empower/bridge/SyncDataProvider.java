/*
 * Supplies the list of synchronous cross-process data handlers for user info, network common
 * parameters and action logging.
 */
package empower.bridge;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoHandler;

import java.util.ArrayList;
import java.util.List;

import app.miniapp.host.ipc.handler.SyncHostDataHandler;
import app.host.option.HostOptionCallHandler;

public class SyncDataProvider extends HostOptionCallHandler {

    public EPConfig config;

    public SyncDataProvider(EPConfig config) {
        this.config = config;
    }

    @Override
    public List<SyncHostDataHandler> createSyncHostDataHandlerList() {
        // A new list and new handler instances are built on every call, and only
        // NetCommonParamsHandler receives this provider's EPConfig.
        List<SyncHostDataHandler> handlers = new ArrayList<>();
        handlers.add(new UserInfoHandler());

        handlers.add(new NetCommonParamsHandler(config));
        handlers.add(new ActionLogHandler());
        return handlers;
    }

}
