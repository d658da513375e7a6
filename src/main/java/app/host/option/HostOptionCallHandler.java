/*
 * Serves as a lazily created HostOptionCallHandlerDepend that is also one itself; createValue and
 * both handler-list factories return null, so no async or sync host data handlers are supplied.
 */
package app.host.option;

import com.tt.option.hostdata.HostOptionCallHandlerDepend;

import java.util.List;

import app.miniapp.host.ipc.handler.AsyncHostDataHandler;
import app.miniapp.host.ipc.handler.SyncHostDataHandler;
import app.miniapp.host.LazyValue;

public class HostOptionCallHandler extends LazyValue<HostOptionCallHandlerDepend> implements HostOptionCallHandlerDepend {
    @Override
    public HostOptionCallHandlerDepend createValue() {
        return null;
    }

    @Override
    public List<AsyncHostDataHandler> createAsyncHostDataHandlerList() {
        return null;
    }

    @Override
    public List<SyncHostDataHandler> createSyncHostDataHandlerList() {
        return null;
    }

}
