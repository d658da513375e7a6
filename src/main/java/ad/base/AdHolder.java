/*
 * Ties an ad to the AdRequest it was loaded for and stamps its creation time. The id getters read
 * through to that request and yield null when none is attached, and setContext swaps in a new
 * request only after it has merged from the old one.
 */
package ad.base;

import app.sdk.ad.AdRequest;

public abstract class AdHolder {

    /**
     * 1 × 60 × 60 × 1000 = 3,600,000 ms, one hour.
     */
    public static final int EXPIRE_MS = 1 * 60 * 60 * 1000;

    public AdRequest context;
    public long createdTime;

    public AdHolder(AdRequest context) {
        this.context = context;
        this.createdTime = System.currentTimeMillis();
    }

    public String getSlotId() {
        return context == null ? null : context.getSlotId();
    }

    // true while the holder is less than one hour old
    public boolean isExpired() {
        return System.currentTimeMillis() - createdTime < 1 * 60 * 60 * 1000;
    }

    public String getPosId() {
        return context == null ? null : context.getPosId();
    }

    public String getRequestId() {
        return context == null ? null : context.getRequestId();
    }

    public String getChannel() {
        return context == null ? null : context.getChannel();
    }

    public void setContext(AdRequest context) {
        // A null request is ignored, so the current one stays attached.
        if (context == null) {
            return;
        }
        // the new context takes over data from the previous one
        if (this.context != null) {
            // Merging runs before the field is reassigned, while the previous request is still
            // reachable.
            context.mergeFrom(this.context);
        }
        this.context = context;
    }

}
