/*
 * Each test runs against a NovelServer started from stubs/novelserver/data, whose address is
 * published in the novel.server.url system property for NetworkUtils.getBaseUrl. After each test
 * the server stops and the property is removed. The request helper builds a fetcher through
 * HttpManager, adds the data parameter, requires status 200 and gunzips the body into a
 * JSONObject. The single test reads the chapter catalog, fetches one offline chapter, and then
 * asks for a gid the server does not have.
 */
package app.novel.net.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network2.HttpManager;
import app.novel.base.io.stream.StreamUtils;
import net.rentarex.builder.ParamsBuilder;
import novelserver.NovelServer;
import okhttp3.Response;

/**
 * The novel SDK's http client asks the novel server (the stand-in on loopback, set as the base url
 * setting) for a book's chapter list, the way BaseTask does: base url + "&type=chapter" with the
 * data parameter; the gzip body is read as ResponseCallback reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelNetworkTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        // start() returns the address the requests must reach, so the property is set before any
        // request reads the base url.
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from picking up the address of a stopped
        // server.
        System.clearProperty("novel.server.url");
    }

    private JSONObject request(String type, String data) throws Exception {
        ParamsBuilder builder = HttpManager.getInstance(RuntimeEnvironment.getApplication()).createFetcher()
                .setUrl(NetworkUtils.getBaseUrl() + "&type=" + type);
        builder.params.put("data", data);
        // try-with-resources closes the Response, releasing its body even when an assertion fails
        // inside the block.
        try (Response response = builder.build().execute()) {
            assertEquals(200, response.code());
            // The body is gzip-compressed, so it is unwrapped before being read as text; a body
            // without a gzip header makes GZIPInputStream throw.
            return new JSONObject(StreamUtils.readToString(new GZIPInputStream(response.body().byteStream())));
        }
    }

    @Test
    public void chapterListOfABookComesFromTheNovelServer() throws Exception {
        JSONObject reply = request("chapter", "{\"gid\":1001,\"cpsrc\":\"stand-in\"}");
        assertEquals(0, reply.getInt("errno"));
        // The catalog sits at data.novel.chapter, and ResultData.fromJson exposes its entries as
        // dataset, whose first entry holds the items.
        ResultData section = ResultData.fromJson(reply.getJSONObject("data").getJSONObject("novel").getJSONObject("chapter"));
        JSONObject catalog = section.dataset.get(0);
        assertEquals(3, catalog.getJSONArray("items").length());
        // Index 1 is the second of the three items.
        assertEquals("Chapter 2 The Lighthouse", catalog.getJSONArray("items").getJSONObject(1).getString("title"));

        // The cid pairs the book's gid with a further part, separated by '|'.
        JSONObject chapter = request("offlinechapter", "{\"gid\":1001,\"cid\":\"1001|3\"}");
        String text = chapter.getJSONObject("data").getJSONObject("novel").getJSONObject("offlinechapter")
                .getJSONArray("dataset").getJSONObject(0).getString("content");
        assertTrue(text.startsWith("By noon the sky was black"));

        // A gid the server lacks still answers 200, which request asserts, but with errno 2
        // instead of 0.
        assertEquals(2, request("chapter", "{\"gid\":4040}").getInt("errno"));
    }
}
