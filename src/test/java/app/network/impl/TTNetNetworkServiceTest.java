/*
 * Tests the HttpClient2 service that ServiceLocator returns, against a loopback server that counts
 * requests to /ping and records the method of the latest one. The asynchronous test expects
 * exactly one request and exactly one callback. The POST test expects execute2 to have reached the
 * server by the time it returns, because it reads the recorded method right after the call.
 */
package app.network.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.base.locator.impl.ServiceLocator;
import app.net.http2.HttpClient2;
import app.net.http2.HttpRequest2;

/** The mini-program runtime's network service (registered by the app's start), against a server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class TTNetNetworkServiceTest {
    private HttpServer server;
    /**
     * Atomics are used because the server's handler thread writes these values and the test thread
     * reads them.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final AtomicReference<String> method = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            hits.incrementAndGet();
            method.set(exchange.getRequestMethod());
            // A length of -1 sends a response with no body, and close ends the exchange so the
            // client gets its answer.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void anAsyncRequestIsSentAndAnsweredOnce() throws Exception {
        AtomicInteger answers = new AtomicInteger();
        CountDownLatch answered = new CountDownLatch(1);
        HttpRequest2 request = new HttpRequest2().setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ping");
        ServiceLocator.getInstance().getService(HttpClient2.class).executeAsync(RuntimeEnvironment.getApplication(), request, response -> {
            answers.incrementAndGet();
            answered.countDown();
        });
        // The latch lets the test wait up to 5 seconds for the callback. A false result fails the
        // test instead of leaving it hanging.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // The pause gives a second request or a repeated callback time to arrive before the counts
        // are checked.
        Thread.sleep(500);
        assertEquals(1, hits.get());
        assertEquals(1, answers.get());
    }

    @Test
    public void aPostWithoutABodyIsSentAsPost() {
        HttpRequest2 request = new HttpRequest2().setMethod("POST").setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ping");
        ServiceLocator.getInstance().getService(HttpClient2.class).execute2(RuntimeEnvironment.getApplication(), request);
        assertEquals("POST", method.get());
    }
}
