package novel.entity.response;

/** The novel ad server's answer for one ad place: its unit, and whether it is a special answer. */
public class AdResponse {

    public AdUnitResp data;
    public boolean special;

    public boolean isSpecial() {
        return special;
    }
}
