/*
 * Singleton that preloads an empty mini-app process once the native libraries are ready, and tears
 * down mini-app processes and storage on request.
 */
package empower.bridge;

import com.tt.miniapp.storage.StorageManagerImpl;

import app.miniapp.activity.proxy.ActivityProxy;
import app.miniapp.host.HostProcessManager;

public class ProcessManager {
    public static final ProcessManager instance = new ProcessManager();

    public static ProcessManager getInstance() {
        return instance;
    }

    public void preloadProcess() {
        if (RalriDexHelper.isSoReady()) {
            HostProcessManager.getInstance().preloadEmptyProcess(true);
        }
    }

    public void cleanupProcesses() {
        try {
            // Each cleanup step runs only when the manager or the storage has the expected
            // concrete type. Any exception is printed and swallowed, so a failure in the first
            // step skips the second.
            if (HostProcessManager.getInstance() instanceof ActivityProxy) {
                HostProcessManager.getInstance().killAllProcess();
            }
            if (HostProcessManager.getStorageManager() instanceof StorageManagerImpl) {
                HostProcessManager.getStorageManager().cleanAllMiniAppStorage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
