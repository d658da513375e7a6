package novel.entity;

import novel.ad.inner.model.InnerAdConfig;

/**
 * A parsed novel ad answer: its group of places, the in-chapter layout switches, the source type
 * (2 for a special answer, else 1) and whether it is usable.
 */
public class AdResult {

    public AdGroup group;
    public InnerAdConfig config;
    public int sourceType;
    public boolean valid;
}
