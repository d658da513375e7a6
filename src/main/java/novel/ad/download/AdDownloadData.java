package novel.ad.download;

import novel.ad.download.params.AdDownloadParams;

/** The download of one ad's app, made from its parameters. */
public class AdDownloadData {

    public final AdDownloadParams params;

    public AdDownloadData(AdDownloadParams params) {
        this.params = params;
    }
}
