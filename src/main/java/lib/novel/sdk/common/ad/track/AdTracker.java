package lib.novel.sdk.common.ad.track;

import lib.host.core.log.ad.upload.AdStatLogger;

import ads.track.AdEventType;

/**
 * Novel ad tracking: events go to the ad log (AdStatLogger) and monitor urls are requested.
 */
public final class AdTracker {

    /**
     * The kinds of ad event the legacy reporters name. CLICK and SHOW carry the ad log's codes
     * (as in AdEventType); an ad dropped before showing and a failed load are logged by name.
     */
    public enum EventKind {
        CLICK(AdEventType.CLICK.value), SHOW(AdEventType.SHOW.value), DISCARD("discard"), FAIL("fail");

        public final String value;

        EventKind(String value) {
            this.value = value;
        }
    }

    private AdTracker() {
    }

    public static void reportEvent(String type, String page, String area, String from, String value,
                                   String ext1, String ext2, String ext3, String ext4) {
        AdStatLogger.logEvent(type, page, area, from, value, ext1, ext2, ext3, ext4);
    }

    public static void reportEvent(EventKind kind, String page, String area, String from, String value,
                                   String ext1, String ext2, String ext3, String ext4) {
        reportEvent(kind != null ? kind.value : null, page, area, from, value, ext1, ext2, ext3, ext4);
    }

    public static void reportUrl(String url) {
        AdStatLogger.logUrl(url);
    }
}
