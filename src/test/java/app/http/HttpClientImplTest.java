/*
 * Checks that HttpClientImpl answers an Apache HttpGet by sending it to a real HTTP server on a
 * free loopback port, and that the status, content type, body and the User-Agent given to its
 * constructor come through. The server's handler copies the User-Agent and X-Token headers of each
 * request into single-slot arrays, which the tests read after execute returns. Every request
 * overwrites both slots, so a header the request lacks reads back as null. A fresh server is
 * started before each test and stopped after it.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Apache HttpClient facade over the app's OkHttp request layer, against a server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientImplTest {
    private HttpServer server;
    private String base;
    /**
     * One-element arrays let the handler lambda store values that the test methods read
     * afterwards. JUnit builds a new instance for each test, so both slots start out null.
     */
    private final String[] seenAgent = new String[1];
    private final String[] seenToken = new String[1];

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick any free port, and a backlog of 0 leaves the queue length at
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hello", exchange -> {
            seenAgent[0] = exchange.getRequestHeaders().getFirst("User-Agent");
            seenToken[0] = exchange.getRequestHeaders().getFirst("X-Token");
            byte[] body = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The exact body length is sent, so the client reads a fixed-length body rather than a
            // chunked one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The URL is built from the port actually bound, which is only known after create.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getThroughOkHttp() throws Exception {
        HttpResponse response = new HttpClientImpl("BoardTest/1.0").execute(new HttpGet(base + "/hello"));
        assertEquals(200, response.getStatusLine().getStatusCode());
        assertEquals("application/json", response.getEntity().getContentType().getValue());
        assertEquals("{\"ok\":1}", EntityUtils.toString(response.getEntity()));
        assertEquals("BoardTest/1.0", seenAgent[0]);
    }

    @Test
    public void aHeaderOfOneRequestIsNotSentWithTheNext() throws Exception {
        HttpClientImpl client = new HttpClientImpl("BoardTest/1.0");
        HttpGet first = new HttpGet(base + "/hello");
        first.setHeader("X-Token", "a");
        // Consuming the entity finishes the first response before the same client sends the second
        // request.
        EntityUtils.consume(client.execute(first).getEntity());
        assertEquals("a", seenToken[0]);
        EntityUtils.consume(client.execute(new HttpGet(base + "/hello")).getEntity());
        // null means the X-Token set on the first request was not carried over into the second.
        assertEquals(null, seenToken[0]);
        assertEquals("BoardTest/1.0", seenAgent[0]);
    }

    @Test
    public void noNetworkAndRefusedConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager now reports no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            new HttpClientImpl(null).execute(new HttpGet(base + "/hello"));
            fail("no request may go out without a network");
        } catch (IOException expected) {
            // refused before sending
        }
        // The handler never ran during this test, so the slot is still null.
        assertEquals(null, seenAgent[0]);
    }
}
