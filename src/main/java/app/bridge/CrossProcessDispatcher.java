/*
 * Process-wide singleton that forwards each CrossProcessCallback2 event (status, message, data and
 * request) to a CrossProcessCallbackImpl. That delegate is created on the first event and reused
 * for all later ones. Each callback first calls ensureDelegate and then passes its arguments
 * through unchanged.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

public class CrossProcessDispatcher implements CrossProcessCallback2 {
    public CrossProcessCallback2 delegate;

    public static CrossProcessDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holds the single instance, which is created when this holder class is initialised and
     * returned by every getInstance call.
     */
    public static class InstanceHolder {
        public static CrossProcessDispatcher instance = new CrossProcessDispatcher();

        public static CrossProcessDispatcher getInstance() {
            return instance;
        }
    }

    // Lazily creates the delegate on first use.
    private boolean ensureDelegate() {
        if (this.delegate == null) {
            // The null check is repeated inside the class lock, so concurrent first calls create
            // only one CrossProcessCallbackImpl.
            synchronized (CrossProcessDispatcher.class) {
                if (this.delegate == null) {
                    this.delegate = new CrossProcessCallbackImpl();
                }
            }
        }
        // Once creation has run, the delegate is non-null, so in practice this branch is taken.
        if (this.delegate != null) {
            return true;
        }
        return false;
    }

    public CrossProcessDispatcher() {
    }

    @Override
    public void onStatus(int status) {
        if (ensureDelegate()) {
            this.delegate.onStatus(status);
        }
    }

    @Override
    public void onMessage(@NonNull String message) {
        if (ensureDelegate()) {
            this.delegate.onMessage(message);
        }
    }

    @Override
    public void onData(int type, @Nullable CrossProcessDataEntity crossProcessDataEntity) {
        if (ensureDelegate()) {
            this.delegate.onData(type, crossProcessDataEntity);
        }
    }

    @Override
    public void onRequest(@NonNull ApiTask apiTask) {
        if (ensureDelegate()) {
            this.delegate.onRequest(apiTask);
        }
    }
}
