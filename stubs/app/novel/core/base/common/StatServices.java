// Stand-in for the statistics service of the novel SDK (analytics, outside code): its flow tracker
// ends the flows handed to it.
package app.novel.core.base.common;

import com.baidu.ubc.Flow;

public class StatServices {
    private static final StatServices INSTANCE = new StatServices();

    private final FlowTracker flowTracker = new FlowTracker();

    public FlowTracker getFlowTracker() {
        return flowTracker;
    }

    public static final class Loader {
        private Loader() {
        }

        public static StatServices get() {
            return INSTANCE;
        }
    }

    public static class FlowTracker {
        public void flowEnd(Flow flow) {
            if (flow != null) {
                flow.end();
            }
        }
    }
}
