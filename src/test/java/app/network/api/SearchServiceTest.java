package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribeza.board.model.search.SearchSuggestion;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.suggest.SuggestionServer;

/** The search suggestion client against the stand-in suggestion server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {
    private static SuggestionServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SuggestionServer("stubs/server/suggest/suggestions.txt");
        // the setting's port: the client reads the setting once, maybe in an earlier test
        System.setProperty("board.search.base_url", server.start(8610));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("board.search.base_url");
    }

    @Test
    public void suggestionsForTypedWords() {
        SearchSuggestion suggestion = SearchSuggestion.from(SearchService.search("weather t").blockingFirst());
        assertEquals("weather t", suggestion.word);
        assertEquals(Arrays.asList("weather today", "weather tomorrow", "weather this weekend"), suggestion.suggestions);

        // The word goes out UTF-8 encoded and comes back as typed.
        List<Object> chinese = SearchService.search("天气预报").blockingFirst();
        assertEquals("天气预报", chinese.get(0));
        assertEquals(3, ((List<?>) chinese.get(1)).size());

        assertTrue(SearchSuggestion.from(SearchService.search("zzz").blockingFirst()).suggestions.isEmpty());
    }
}
