/*
 * Builds a holder with two games under ids g1 and g2, passes a JSON list of descriptions to
 * GameListCallback.onSuccess and counts how often the wrapped callback fires.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The more-games list's descriptions: the caller hears the games once, however many entries match. */
@RunWith(RobolectricTestRunner.class)
public class GameListCallbackTest {

    private int calls;

    /**
     * Uses a fresh holder and resets the counter on every call, so the two checks do not add up;
     * the count is read as soon as onSuccess returns.
     */
    private int callsFor(String response) throws Exception {
        GameResourceHolder holder = new GameResourceHolder();
        GameResourceHolder.getGameMap(holder).put("g1", new AppInfoWrapper());
        GameResourceHolder.getGameMap(holder).put("g2", new AppInfoWrapper());
        calls = 0;
        new GameListCallback(holder, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(Object result) {
                calls++;
            }
        }).onSuccess(new JSONArray(response));
        return calls;
    }

    @Test
    public void callsBackOnceWhetherSeveralGamesOrNoneMatch() throws Exception {
        // Two entries that match both games, one without recommend_text, give one call; a single
        // entry for an unknown id, g9, also gives one call.
        assertEquals(1, callsFor("[{\"game_id\":\"g1\",\"recommend_text\":\"a\"},{\"game_id\":\"g2\"}]"));
        assertEquals(1, callsFor("[{\"game_id\":\"g9\"}]"));
    }
}
