/*
 * Enumerates ad event kinds, each mapped to the numeric code string held in value rather than its
 * name.
 */
package ads.track;

public enum AdEventType {
    CLICK("2")
    , SHOW("3"), CLOSE("7")
    , VIDEO_START("31"), VIDEO_PAUSE("32"), VIDEO_RESUME("33")
    , VIDEO_COMPLETED("34"), VIDEO_REPLAY("35")
    , CARD_CLICK("102"), CARD_SHOW("103")
    , SHOW_TIME("331");

    public final String value;

    AdEventType(String value) {
        this.value = value;
    }
}
