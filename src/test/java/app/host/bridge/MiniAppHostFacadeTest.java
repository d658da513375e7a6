/*
 * Covers the facade that mini programs use to reach the host: its set-up by the app initializer,
 * its network fetch against a local HTTP server, its fallback answers when no optional services
 * are registered, and the routing of synchronous host-data calls by type. The facade is a
 * singleton, so tearDown re-initialises it with no context and an empty registry after every test.
 * serve() starts a loopback server whose one path records the request body and answers with a gzip
 * body. The fetch tests can then check both what was sent and that the answer comes back
 * decompressed.
 */
package app.host.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.pangolin.empower.EPConfig;
import com.sun.net.httpserver.HttpServer;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.option.ad.AdType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.empower.host.AdDependImpl;
import app.bridge.ModalCallback;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.host.option.HostOptionCallHandler;
import app.miniapp.host.ComponentRegistry;
import app.miniapp.host.ipc.handler.SyncHostDataHandler;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;
import empower.bridge.AppbrandInitializer;
import empower.bridge.HostCallbackDelegate;

/**
 * The host services a mini program reaches through the facade, set up by the app's initializer:
 * its network requests (the default registry's OkHttp client) and its synchronous calls for host
 * data.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppHostFacadeTest {

    /**
     * Set only by serve(); it stays null in tests that need no server, which tearDown checks.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        MiniAppHostFacade.getInstance().init(null, new ComponentRegistry());
    }

    private String serve(final AtomicReference<String> body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads the body in 1 KiB chunks until -1 marks its end, then decodes it as UTF-8
                // into the shared reference.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    read.write(buffer, 0, n);
                }
                body.set(read.toString("UTF-8"));
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            // Closing the gzip stream finishes the compressed data before its size is taken for
            // the response length.
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write("{\"ok\":1}".getBytes("UTF-8"));
            }
            // The Content-Encoding header tells the client to unzip, and the test expects the
            // plain body back from getBodyString.
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // The length must be the compressed size, since those are the bytes written.
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zipped.toByteArray());
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/data";
    }

    @Test
    public void theAppsInitializerHandsItsRegistryToTheFacade() {
        EPConfig config = new EPConfig.Builder().appId("186").appName("board").channel("test").build();

        // The initializer receives the config; the test expects its app id 186 to come back as the
        // aid, with its delegate and activity-result handler installed in the facade.
        AppbrandContext.init(RuntimeEnvironment.getApplication(), new AppbrandInitializer(config));

        MiniAppHostFacade facade = MiniAppHostFacade.getInstance();
        assertTrue(facade.appContext instanceof HostCallbackDelegate);
        assertTrue(facade.registry.getActivityResultHandler() instanceof AdDependImpl);
        // DefaultFeatureSwitch, the app's host delegate, turns pull-to-refresh off.
        assertTrue(facade.isPullRefreshDisabled());
        assertEquals("186", facade.buildConfig().getAid());
    }

    @Test
    public void fetchGoesThroughTheRegistryClientAndUnzipsTheAnswer() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        NetworkRequest request = new NetworkRequest(serve(sent), "POST", false);
        request.addParam("q", "a b");

        HttpResponse2 response = MiniAppHostFacade.getInstance().fetch(request);

        assertEquals(200, response.getStatusCode());
        assertEquals("{\"ok\":1}", response.getBodyString());
        // The form body encodes the space in a b as %20, not +.
        assertEquals("q=a%20b", sent.get());
    }

    @Test
    public void aFailedRequestBecomesAnErrorResponse() throws Exception {
        String url = serve(new AtomicReference<>());
        // Stopping the server makes the connection fail, and clearing the field keeps tearDown
        // from stopping it a second time.
        server.stop(0);
        server = null;

        HttpResponse2 response = MiniAppHostFacade.getInstance().fetch(new NetworkRequest(url, "POST", false));

        assertNotNull(response.getError());
        // The message begins with Class.toString of the exception class, which is why it starts
        // with "class ".
        assertTrue(response.message, response.message.startsWith("class java.net.ConnectException:"));
    }

    @Test
    public void withoutTheOptionalServicesTheFacadeAnswersItsFallbacks() {
        MiniAppHostFacade facade = MiniAppHostFacade.getInstance();
        // An empty registry and no context leave every optional service absent, so each call below
        // returns its fallback: -2 for the modal, no extras, no banner support, no allowed URL and
        // a 3000 ms timeout.
        facade.init(null, new ComponentRegistry());
        final int[] failure = new int[1];

        facade.showModal(null, "app", "extra", false, new ModalCallback() {
            @Override
            public void onFailure(int code, String message) {
                failure[0] = code;
            }
        });

        assertEquals(-2, failure[0]);
        assertTrue(facade.getExtras().isEmpty());
        assertFalse(facade.supports(AdType.APP_BANNER));
        assertFalse(facade.isUrlAllowed("https://example.org"));
        assertTrue(facade.supportsFeature("video"));
        assertFalse(facade.isLiveEnabled());
        assertEquals(3000L, facade.getTimeoutMillis());
        assertNotNull(facade.parseActivityResult(1, 0, null));
    }

    @Test
    public void hostDataCallsGoToTheHandlerOfTheirType() {
        // Before any handler is registered, the call returns the given default.
        assertEquals("fallback", AppBrandUtils.getSpData("file", "key", "fallback"));

        ComponentRegistry registry = new ComponentRegistry();
        registry.setOptionCallHandler(new HostOptionCallHandler() {
            @Override
            public List<SyncHostDataHandler> createSyncHostDataHandlerList() {
                return Collections.singletonList(new SyncHostDataHandler() {
                    @Override
                    public CrossProcessDataEntity action(CrossProcessDataEntity data) {
                        // Answers with the file and key joined by a slash, which shows that both
                        // arguments reached the handler.
                        return CrossProcessDataEntity.Builder.create()
                                .put("sp_data_value", data.getString("sp_data_file") + "/" + data.getString("sp_data_key")).build();
                    }

                    @Override
                    public String getType() {
                        return "getSpData";
                    }
                });
            }
        });
        // Keeps the current context and swaps in the new registry, whose handler list is then
        // consulted for the getSpData type.
        MiniAppHostFacade.getInstance().init(MiniAppHostFacade.getInstance().appContext, registry);

        assertEquals("file/key", AppBrandUtils.getSpData("file", "key", "fallback"));
    }
}
