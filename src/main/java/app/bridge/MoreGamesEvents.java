package app.bridge;

/**
 * Reports the more-games list: where it was opened from, and what a tap on one of its games did
 * (0 jumped, 1 the jump failed, 2 the user declined).
 */
public class MoreGamesEvents {
    private static volatile String from = "";

    public static void setFrom(String openedFrom) {
        from = openedFrom;
    }

    public static void sendListItemClick(int code, String message) {
        new EventBuilder("mp_more_games_list_click")
                .put("result", code)
                .put("message", message)
                .put("from", from)
                .send();
    }
}
