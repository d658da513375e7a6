/*
 * Forwards the boolean outcome of an offline zip update as cross-process data: onResult puts it
 * under the key offline_zip_update_result and hands it to the IPC dispatcher.
 */
package app.bridge;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import app.host.proxy.store.AddressStoreCallback;

/**
 * Offline zip update callback class
 */
public final class OfflineZipUpdateCallback implements AddressStoreCallback {
    public final IpcCallback dispatcher;

    public OfflineZipUpdateCallback(IpcCallback dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResult(boolean success) {
        dispatcher.dispatch(new CrossProcessDataEntity.Builder().put("offline_zip_update_result", success).build(), true);
    }
}
