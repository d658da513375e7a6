package novel.ad.inner.model;

/**
 * The ads of one in-chapter place: with a type, first and second show side by side; without one,
 * first shows alone and splicedAd is the video ad joined to it.
 */
public class InnerAdPair {

    public final String type;
    public final InnerAdItem first;
    public final InnerAdItem second;
    public final SplicedAd splicedAd;

    public InnerAdPair(String type, InnerAdItem first, InnerAdItem second, SplicedAd splicedAd) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.splicedAd = splicedAd;
    }
}
