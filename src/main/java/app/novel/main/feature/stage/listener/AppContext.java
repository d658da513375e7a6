package app.novel.main.feature.stage.listener;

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
        private final WeakHashMap<Object, List<BaseListener.StageInfo>> byOwner = new WeakHashMap<>();

        public synchronized void add(Object owner, BaseListener.StageInfo listener) {
            if (owner == null || listener == null) {
                return;
            }
            List<BaseListener.StageInfo> listeners = byOwner.get(owner);
            if (listeners == null) {
                listeners = new ArrayList<>();
                byOwner.put(owner, listeners);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public synchronized void remove(Object owner, BaseListener.StageInfo listener) {
            List<BaseListener.StageInfo> listeners = byOwner.get(owner);
            if (listeners == null) {
                return;
            }
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                byOwner.remove(owner);
            }
        }
    }
}
