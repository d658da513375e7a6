package app.reader.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The books' labels: the ones registered, and the changes queued for the label store, which
 * BookSyncTask hands on (removals first, then adds).
 */
public class ReaderSettings {

    /** The labels kept, by id. */
    public static class LabelStore {
        public final Map<Long, CosSign> labels = new HashMap<>();

        public void register(CosSign label) {
            labels.put(label.signId, label);
        }

        public void unregister(long signId) {
            labels.remove(signId);
        }
    }

    public final LabelStore store = new LabelStore();
    public final Set<PayBottomDialog> registered = new HashSet<>();
    public final List<CosSign> pendingAdds = new ArrayList<>();
    public final List<CosSign> pendingRemovals = new ArrayList<>();
}
