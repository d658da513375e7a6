package app.reader.core.data.model.params;

import shared.sdk.common.util.value.pair.ValuePair;

/**
 * A presenter task's state: its progress as a pair of counts, null until reported.
 */
public class DownloadTaskInfo {
    public ValuePair progress;
}
