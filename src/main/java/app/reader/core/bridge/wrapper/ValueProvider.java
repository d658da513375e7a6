package app.reader.core.bridge.wrapper;

import app.novel.core.BaseBrowserInterface;
import app.novel.sdk.apk.download.model.DownloadParams;
import shared.sdk.common.util.value.pair.ValuePair;

/**
 * Gives access to the progress pair of the download task info (DownloadParams) that it creates
 * itself.
 */
public class ValueProvider implements BaseBrowserInterface {

    public DownloadParams info = new DownloadParams();

    /**
     * Returns 0 when info or progress is null; for first 3 and second 7 it returns 7, and for
     * equal values the shared value.
     */
    public int getMaxValue() {
        if (info != null && info.progress != null) {
            ValuePair value = info.progress;
            // Larger of the two values.
            return value.first > value.second ? value.first : value.second;
        }
        return 0;
    }

    /**
     * Returns null when info is null, otherwise progress, which may itself be null.
     */
    public Object getData() {
        return info == null ? null : info.progress;
    }

    /**
     * The smaller value of the progress pair in percent of the larger one; 0 without a pair or
     * when both are 0. For 3 and 7 it returns 42.
     */
    public int getProgress() {
        int max = getMaxValue();
        if (max <= 0) {
            return 0;
        }
        ValuePair value = info.progress;
        return Math.min(value.first, value.second) * 100 / max;
    }
}
