package appbrand.base.service.bridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.process.data.CrossProcessCallEntity;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import app.bridge.ApiTask;
import app.bridge.CrossProcessBridge;
import app.bridge.CrossProcessDispatcher;
import app.bridge.HandlerThreads;

import appbrand.appbrand.core.ProcessNames;

/**
 * The processes calls can go to: the host process and the process this code runs in.
 */
public final class ProcessRegistry {

    private ProcessRegistry() {
    }

    public static class ProcessInfo {
        public final String processName;
        /**
         * The programs run in the app's own process: a call is answered in place on the background
         * handler, and its task gets the answer through the cross-process dispatcher.
         */
        public final Dispatcher dispatcher = new Dispatcher() {
            @Override
            public void dispatch(final CrossProcessCallEntity entity, @Nullable final ApiTask task) {
                HandlerThreads.getBackHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        CrossProcessDataEntity result = CrossProcessBridge.handleCall(entity);
                        if (task != null) {
                            CrossProcessDispatcher.getInstance().onData(task.getTaskId(), result);
                        }
                    }
                });
            }
        };

        public ProcessInfo(String processName) {
            this.processName = processName;
        }
    }

    public interface Dispatcher {
        void dispatch(CrossProcessCallEntity entity, @Nullable ApiTask task);
    }

    @Nullable
    public static ProcessInfo getProcessInfo(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return null;
        }
        if ("hostProcess".equals(processName)) {
            return new ProcessInfo(processName);
        }
        android.content.Context context = AppbrandContext.getInst().getApplicationContext();
        if (context != null && processName.equals(ProcessNames.getInstance().getProcessName(context))) {
            return new ProcessInfo(processName);
        }
        return null;
    }
}
