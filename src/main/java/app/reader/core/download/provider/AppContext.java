package app.reader.core.download.provider;

import app.searchbox.download.model.DownloadState;

/**
 * A download as the download provider answers it: its state (StatusProvider reads it).
 */
public class AppContext {
    public DownloadState state;

    public AppContext(DownloadState state) {
        this.state = state;
    }
}
