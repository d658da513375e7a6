package lib.novel.sdk.common.ad.track;

/**
 * The ad events of the novel pages' older reports. They go to the same ad log as AdEventType's,
 * each under its name (the log has no number for a discarded or failed ad).
 */
public final class AdTracker {
    private AdTracker() {
    }

    public enum EventKind {
        SHOW("show"), CLICK("click"), DISCARD("discard"), FAIL("fail");

        public final String value;

        EventKind(String value) {
            this.value = value;
        }
    }
}
