/*
 * Supplies separate lists of asynchronous and synchronous host data handlers, each built by its
 * own factory method.
 */
package com.tt.option.hostdata;

import java.util.List;

import app.miniapp.host.ipc.handler.AsyncHostDataHandler;
import app.miniapp.host.ipc.handler.SyncHostDataHandler;

public interface HostOptionCallHandlerDepend {
    List<AsyncHostDataHandler> createAsyncHostDataHandlerList();

    List<SyncHostDataHandler> createSyncHostDataHandlerList();
}
