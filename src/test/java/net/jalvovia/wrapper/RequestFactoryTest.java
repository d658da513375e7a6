package net.jalvovia.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import novelserver.NovelServer;

/** The request wrappers the novel tasks use (RequestFactory's managed builder) against the novel server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {
    private NovelServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        base = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void managedPostAndUnbuiltRequest() throws Exception {
        HttpResponse2 response = RequestFactory.getInstance().newManagedBuilder(RuntimeEnvironment.getApplication())
                .setUrl(base + "&type=recommend").addParam("data", "{}").build().executeSync();
        assertEquals(0, new JSONObject(response.readBody()).getInt("errno"));
        assertTrue(response.getHeaders().getHeader("Content-Type").startsWith("application/json"));

        // Without a URL nothing is built, and running it is refused.
        try {
            RequestFactory.getInstance().newManagedBuilder(RuntimeEnvironment.getApplication()).build().executeSync();
            fail("an unbuilt request must not run");
        } catch (RuntimeException expected) {
            // the builder explains that build() needs a URL first
        }
    }
}
