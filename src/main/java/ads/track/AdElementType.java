/*
 * Enumerates ad element kinds, each carrying its lowercase tracking string in value; most match
 * the constant name, but HOT_AREA gives "hotarea" and TAIL_REPLAY_BUTTON gives "tail_replaybtn".
 */
package ads.track;

public enum AdElementType {
    USERNAME("username"), ICON("icon"), VIDEO("video"), IMAGE("image"),
    TITLE("title"), SUB_TITLE("sub_title"), BUTTON("button"), HOT_AREA("hotarea"),
    SLIDE("slide"),
    TAIL_USERNAME("tail_username"), TAIL_ICON("tail_icon"), TAIL_BUTTON("tail_button")
    , TAIL_IMAGE("tail_image"), TAIL_HOTAREA("tail_hotarea"), TAIL_REPLAY_BUTTON("tail_replaybtn")
    , APP_PRIVACY("app_privacy"), APP_PERMISSION("app_permission");
    public final String value;

    AdElementType(String value) {
        this.value = value;
    }
}
