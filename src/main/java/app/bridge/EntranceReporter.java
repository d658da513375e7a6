package app.bridge;

/**
 * Reports what a more-games entrance did: whether the list was shown, the result text, and
 * whether the game's button or its showMoreGamesModal call opened it.
 */
public class EntranceReporter {

    public static void Report(boolean success, String message, boolean fromButton) {
        new EventBuilder("mp_more_games_entrance")
                .put("result", success ? "success" : "fail")
                .put("message", message)
                .put("from", fromButton ? "createMoreGamesButton" : "showMoreGamesModal")
                .send();
    }
}
