package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.process.data.CrossProcessCallEntity;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import java.util.List;

import app.host.bridge.MiniAppHostFacade;
import app.miniapp.host.ipc.handler.SyncHostDataHandler;

/**
 * The mini programs run in the app's own process here, so a call to the host process is answered
 * in place by the host's data handler of the call's type, and an asynchronous call runs on the
 * background handler and answers its task.
 */
public class CrossProcessInvokerImpl implements CrossProcessInvoker {

    @Nullable
    private CrossProcessCallback listener;

    /**
     * Null when the host has no handler of the call's type.
     */
    @Nullable
    public CrossProcessDataEntity invoke(@NonNull CrossProcessCallEntity entity) {
        List<SyncHostDataHandler> handlers = MiniAppHostFacade.getInstance().createSyncHostDataHandlerList();
        if (handlers != null) {
            for (SyncHostDataHandler handler : handlers) {
                if (entity.getCallType().equals(handler.getType())) {
                    return handler.action(entity.getCallData());
                }
            }
        }
        return null;
    }

    @Nullable
    public CrossProcessDataEntity call(@NonNull CrossProcessCallEntity entity) {
        return invoke(entity);
    }

    public void dispatch(@NonNull CrossProcessCallEntity entity, int pid) {
        invoke(entity);
    }

    public void send(@NonNull final CrossProcessCallEntity entity, @Nullable final ApiTask callback) {
        HandlerThreads.getBackHandler().post(new Runnable() {
            @Override
            public void run() {
                CrossProcessDataEntity result = invoke(entity);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public void setListener(@Nullable CrossProcessCallback listener) {
        this.listener = listener;
    }
}
