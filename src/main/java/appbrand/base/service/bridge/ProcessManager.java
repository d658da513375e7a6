package appbrand.base.service.bridge;

import app.bridge.CrossProcessBridge;
import appbrand.base.runtime.process.support.IpcCaller;

/**
 * Hands out the caller for synchronous calls to the host process. The mini programs run in the
 * app's own process, so the call goes to the host's handlers through CrossProcessBridge.
 */
public class ProcessManager {

    private static final ProcessManager INSTANCE = new ProcessManager();

    private final IpcCaller caller = CrossProcessBridge::handleCall;

    public static ProcessManager getInstance() {
        return INSTANCE;
    }

    public IpcCaller getCaller() {
        return caller;
    }
}
