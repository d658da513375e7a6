/*
 * Exercises the client's failure paths against a loopback server. A refused request reports the
 * server's status at once, while an unreachable server is retried on main-looper timers before it
 * reports -1. The shared callback records either the failure code or the success data in fields
 * that the tests poll and assert.
 */
package app.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import appserver.AppServer;
import appserver.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {
    private AppServer server;
    /**
     * Stays null until onFailure runs, and the waits below poll on that.
     */
    private Integer failedWith;
    private String answer;
    private final Callback2<String> callback = new Callback2<String>() {
        @Override
        public void onSuccess(int code, String data) {
            answer = data;
        }

        @Override
        public void onFailure(int code, String message) {
            failedWith = code;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
        ApiClient2.traceId = "trace";
    }

    @After
    public void stopServer() {
        server.stop();
        // secondaryHost is static, so it is reset here to keep the refused value out of later
        // tests.
        ApiClient.secondaryHost = "";
    }

    @Test
    public void aRefusedRequestFailsAtOnceWithTheServersStatus() throws Exception {
        // The server refuses this value; the test expects status 401 and no data.
        ApiClient.secondaryHost = "not the key";
        ApiClient.fetchCommonUserGold(callback);
        LoopbackServer.waitFor(() -> failedWith != null);
        assertEquals(Integer.valueOf(401), failedWith);
        assertNull(answer);
    }

    @Test
    public void anUnreachableServerIsTriedThreeMoreTimesOverFortyFiveSeconds() throws Exception {
        server.stop();
        long start = SystemClock.uptimeMillis();
        ApiClient.fetchCommonUserGold(callback);
        // Wall-clock cap of 20 s. Each round moves the looper clock by 1 s and sleeps 20 ms, so
        // the 45 simulated seconds of retries take about 45 rounds, roughly one second of real
        // time plus request time.
        long end = System.currentTimeMillis() + 20000;
        while (failedWith == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals(Integer.valueOf(-1), failedWith);
        // Uses the looper's uptime, which idleFor advanced, so the retries must have spanned at
        // least 45 simulated seconds.
        assertTrue(SystemClock.uptimeMillis() - start >= 45000);
    }
}
