package app.host.process.ipc.entity;

/**
 * Where the answer to a cross-process call goes back to: the calling process and the id of its
 * waiting callback.
 */
public class CrossProcessCallbackEntity {

    private final String callerProcess;
    private final int callbackId;

    public CrossProcessCallbackEntity(String callerProcess, int callbackId) {
        this.callerProcess = callerProcess;
        this.callbackId = callbackId;
    }

    public String getCallerProcess() {
        return callerProcess;
    }

    public int getCallbackId() {
        return callbackId;
    }
}
