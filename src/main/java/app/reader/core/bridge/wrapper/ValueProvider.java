package app.reader.core.bridge.wrapper;

import app.novel.core.BaseBrowserInterface;
import app.reader.core.data.model.params.DownloadTaskInfo;
import shared.sdk.common.util.value.pair.ValuePair;

/**
 * Gives access to the progress pair of a DownloadTaskInfo that it creates itself.
 */
public class ValueProvider implements BaseBrowserInterface {

    public DownloadTaskInfo source = new DownloadTaskInfo();

    /**
     * Returns 0 when source or progress is null; for first 3 and second 7 it returns 7, and for
     * equal values the shared value.
     */
    public int getMaxValue() {
        if (source != null && source.progress != null) {
            ValuePair value = source.progress;
            // Larger of the two values.
            return value.first > value.second ? value.first : value.second;
        }
        return 0;
    }

    /**
     * Returns null when source is null, otherwise progress, which may itself be null.
     */
    public Object getData() {
        return source == null ? null : source.progress;
    }
}
