package app.sdk.runtime.monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the engine's monitor samples (JSON text), the newest MAX of them.
 */
public class MonitorDataCollector {

    private static final int MAX = 60;

    private final List<String> samples = new ArrayList<>();

    public synchronized void append(String sample) {
        if (sample == null || sample.isEmpty()) {
            return;
        }
        if (samples.size() == MAX) {
            samples.remove(0);
        }
        samples.add(sample);
    }

    public synchronized List<String> getSamples() {
        return new ArrayList<>(samples);
    }
}
