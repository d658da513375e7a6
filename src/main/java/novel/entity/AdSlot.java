package novel.entity;

import java.util.List;

import novel.ad.track.AdTrackInfo;

/** One place for ads: its units and tracking. */
public class AdSlot {

    public List<AdUnit> units;
    public AdTrackInfo trackInfo;
}
