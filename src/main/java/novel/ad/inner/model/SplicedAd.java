package novel.ad.inner.model;

import novel.ad.data.NovelAdModel;
import novel.ad.track.AdTrackInfo;

/** The video ad joined to an in-chapter ad: its unit, the first ad's tracking and the video's model. */
public class SplicedAd {

    public final String unitId;
    public final AdTrackInfo trackInfo;
    public final NovelAdModel model;

    public SplicedAd(String unitId, AdTrackInfo trackInfo, NovelAdModel model) {
        this.unitId = unitId;
        this.trackInfo = trackInfo;
        this.model = model;
    }
}
