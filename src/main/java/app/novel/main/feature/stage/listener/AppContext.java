/*
 * Keeps pay stage listeners per owning page in one shared StageListeners. Owners are weak keys and
 * each listener sits behind a WeakReference, so this registry keeps neither alive; add and remove
 * lock the same instance.
 */
package app.novel.main.feature.stage.listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The process's pay stage listeners, each registered under the page that owns it (a finished
 * page that forgot to remove its listeners does not stay in memory).
 */
public final class AppContext {
    public static final StageListeners stageListeners = new StageListeners();

    public static final class StageListeners {
        private final WeakHashMap<Object, List<WeakReference<BaseListener.StageInfo>>> byOwner = new WeakHashMap<>();

        public synchronized void add(Object owner, BaseListener.StageInfo listener) {
            // A null owner or listener is ignored and nothing is registered.
            if (owner == null || listener == null) {
                return;
            }
            List<WeakReference<BaseListener.StageInfo>> listeners = byOwner.get(owner);
            if (listeners == null) {
                listeners = new ArrayList<>();
                byOwner.put(owner, listeners);
            }
            // Duplicates are judged by equals, so adding one listener twice under an owner keeps a
            // single entry.
            if (indexOf(listeners, listener) < 0) {
                listeners.add(new WeakReference<>(listener));
            }
        }

        private static int indexOf(List<WeakReference<BaseListener.StageInfo>> listeners, BaseListener.StageInfo listener) {
            for (int i = 0; i < listeners.size(); i++) {
                // A cleared reference yields null, which never equals the listener, so stale
                // entries are skipped, not pruned.
                if (listener != null && listener.equals(listeners.get(i).get())) {
                    return i;
                }
            }
            return -1;
        }

        public synchronized void remove(Object owner, BaseListener.StageInfo listener) {
            List<WeakReference<BaseListener.StageInfo>> listeners = byOwner.get(owner);
            if (listeners == null) {
                return;
            }
            int index = indexOf(listeners, listener);
            if (index >= 0) {
                listeners.remove(index);
            }
            // Dropping the owner once its list is empty keeps byOwner free of empty lists.
            if (listeners.isEmpty()) {
                byOwner.remove(owner);
            }
        }
    }
}
