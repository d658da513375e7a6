package app.miniapp.host;

import com.tt.miniapp.storage.StorageManagerImpl;

import app.miniapp.activity.proxy.ActivityProxy;

/**
 * Where the host finds the mini programs' process manager and their storage. The stand-in
 * container runs in the host's own process, so ActivityProxy, which sees its activities come and
 * go, manages it.
 */
public final class HostProcessManager {

    private HostProcessManager() {
    }

    public static ActivityProxy getInstance() {
        return ActivityProxy.getInstance();
    }

    public static StorageManagerImpl getStorageManager() {
        return StorageManagerImpl.getInstance();
    }
}
