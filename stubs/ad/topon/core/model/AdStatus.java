// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: whether an ad is loaded and ready to show.
package ad.topon.core.model;

public class AdStatus {
    private final boolean ready;

    public AdStatus(boolean ready) {
        this.ready = ready;
    }

    public boolean isAdReady() {
        return ready;
    }
}
