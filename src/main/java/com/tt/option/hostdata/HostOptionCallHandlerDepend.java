package com.tt.option.hostdata;

import java.util.List;

import app.ipc.miniapp.host.handler.AsyncHostDataHandler;
import app.ipc.miniapp.host.handler.SyncHostDataHandler;

/**
 * Async and sync handlers come back in separate lists, typed by their handler interface.
 */
public interface HostOptionCallHandlerDepend {
    List<AsyncHostDataHandler> createAsyncHostDataHandlerList();

    List<SyncHostDataHandler> createSyncHostDataHandlerList();
}
