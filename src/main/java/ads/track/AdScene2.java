/*
 * Enumerates ad scenes whose value is the scene string; most equal the constant name, but
 * NOVELDETAIL maps to NOVEL_DETAIL.
 */
package ads.track;

public enum AdScene2 {

    NOVELDETAIL("NOVEL_DETAIL"), FEEDPAGE_TAIL("FEEDPAGE_TAIL"), ENTRANCE("ENTRANCE")
    , NAVIDEO("NAVIDEO"), NAVIDEO_TAIL("NAVIDEO_TAIL"), RETARGET("RETARGET");

    public final String value;

    AdScene2(String value) {
        this.value = value;
    }
}
