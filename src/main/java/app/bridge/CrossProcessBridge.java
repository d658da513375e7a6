/*
 * Static entry point for cross-process calls. Each method first calls ensureInstance to create one
 * shared CrossProcessInvokerImpl on first use, then casts the public instance field to that class
 * and delegates to it. Every call is wrapped in a CrossProcessCallEntity that names a target
 * process and a method. handleCall, callHostProcess and dispatchCall are marked for worker
 * threads, while the send-based methods may run on any thread. Because each method casts, instance
 * must hold a CrossProcessInvokerImpl if anything assigns it from outside.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.ipc.miniapp.annotation.CrossProcessApi;
import app.host.process.ipc.entity.CrossProcessCallbackEntity;

import com.tt.miniapphost.process.data.CrossProcessCallEntity;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

public class CrossProcessBridge {
    /**
     * Starts null and is created on first use by ensureInstance; every static method below goes
     * through it.
     */
    public static CrossProcessInvoker instance;

    @AnyThread
    public static void sendCallback(@NonNull CrossProcessCallbackEntity entity, @Nullable CrossProcessDataEntity data, boolean isFinish) {
        ensureInstance();
        CrossProcessInvokerImpl invoker = (CrossProcessInvokerImpl) instance;
        // The reply goes back to the calling process. A caller named "hostProcess" is answered on
        // "hostProcess_callback"; any other caller is answered on "miniAppProcess_callback". For
        // example, callbackId 7 with isFinish true sends {callbackId: 7, finishCallBack: true} as
        // extra data beside the payload, and no result callback is passed.
        String callerProcess = entity.getCallerProcess();
        CrossProcessDataEntity callbackData = CrossProcessDataEntity.Builder.create()
                .put("callbackId", Integer.valueOf(entity.getCallbackId())).put("finishCallBack", Boolean.valueOf(isFinish)).build();
        invoker.send(TextUtils.equals(callerProcess, "hostProcess")
                ? new CrossProcessCallEntity(callerProcess, "hostProcess_callback", data, callbackData)
                : new CrossProcessCallEntity(callerProcess, "miniAppProcess_callback", data, callbackData), null);
    }

    @Nullable
    @WorkerThread
    public static CrossProcessDataEntity handleCall(@NonNull CrossProcessCallEntity entity) {
        ensureInstance();
        return ((CrossProcessInvokerImpl) instance).invoke(entity);
    }

    @Nullable
    @WorkerThread
    @CrossProcessApi
    public static CrossProcessDataEntity callHostProcess(@NonNull String methodName, @Nullable CrossProcessDataEntity data) {
        ensureInstance();
        // Blocking call into the host process; it returns whatever the invoker's call yields,
        // which may be null.
        return ((CrossProcessInvokerImpl) instance).call(new CrossProcessCallEntity("hostProcess", methodName, data));
    }

    @WorkerThread
    public static void dispatchCall(@NonNull CrossProcessCallEntity entity, int pid) {
        ensureInstance();
        ((CrossProcessInvokerImpl) instance).dispatch(entity, pid);
    }

    @AnyThread
    @CrossProcessApi
    public static void callHostProcessAsync(@NonNull String methodName, @Nullable CrossProcessDataEntity data, @Nullable ApiTask callback) {
        ensureInstance();
        ((CrossProcessInvokerImpl) instance).send(new CrossProcessCallEntity("hostProcess", methodName, data), callback);
    }

    @AnyThread
    public static void callProcessAsync(@NonNull String processName, @NonNull String methodName, @Nullable CrossProcessDataEntity data, @Nullable ApiTask callback) {
        ensureInstance();
        ((CrossProcessInvokerImpl) instance).send(new CrossProcessCallEntity(processName, methodName, data), callback);
    }

    @AnyThread
    @CrossProcessApi
    public static void setListener(@Nullable CrossProcessCallback listener) {
        ensureInstance();
        ((CrossProcessInvokerImpl) instance).setListener(listener);
    }

    @AnyThread
    public static boolean ensureInstance() {
        // Double-checked locking, so concurrent first callers create only one invoker; the method
        // always returns true.
        if (instance == null) {
            synchronized (CrossProcessBridge.class) {
                if (instance == null) {
                    instance = new CrossProcessInvokerImpl();
                }
            }
        }
        return true;
    }
}
