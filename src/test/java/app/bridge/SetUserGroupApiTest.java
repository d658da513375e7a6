package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.ProgramPages;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** setUserGroup from a program's page: the group goes to the platform server off the page's thread. */
@RunWith(RobolectricTestRunner.class)
public class SetUserGroupApiTest {

    @Test
    public void theRequestLeavesThePagesThreadFreeUntilTheServerAnswers() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/user_group", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = "{\"error\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            answered.set(true);
        });
        server.start();
        System.setProperty("miniapp.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            Application app = RuntimeEnvironment.getApplication();
            MiniAppContainerActivity activity = Robolectric.buildActivity(MiniAppContainerActivity.class,
                    new Intent(app, MiniAppContainerActivity.class)
                            .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt7&start_page=pages/index"))
                    .setup().get();
            SessionStore.save("tt7", "s1");
            activity.invoke("setUserGroup", "{\"groupId\":\"g1\"}", 1);
            assertFalse(answered.get());
            release.countDown();
            assertEquals("setUserGroup:ok", ProgramPages.answer(activity, 1, Duration.ZERO).getString("errMsg"));
        } finally {
            server.stop(0);
            System.clearProperty("miniapp.server.url");
        }
    }
}
