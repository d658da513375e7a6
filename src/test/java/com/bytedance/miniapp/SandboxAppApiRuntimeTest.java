/*
 * Calls the mini program APIs through SandboxAppApiRuntime.create, using ApiInvokeInfo requests
 * built by call. Its callback puts async results and events into blocking queues that the tests
 * poll with timeouts. setUp makes "tt55" the current app and clears the path service's directory
 * cache before building a new runtime. A sync answer is read from the Outcome that create returns,
 * while async answers arrive on the queues. The last test goes through MiniAppContainerActivity
 * and reads the answer from the JavaScript its WebView last evaluated.
 */
package com.bytedance.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.pribeza.board.wxapi.WeChatSignIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.activity.proxy.AppBrandApplication;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.bridge.Outcome;
import app.bridge.PathService;
import app.bridge.UserFileManager;
import app.data.model.ApiClient;
import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.entity.AppInfoEntity;

/** A mini program's sandbox file and network APIs, called through the runtime's dispatch as its page calls them. */
@RunWith(RobolectricTestRunner.class)
public class SandboxAppApiRuntimeTest {
    private SandboxAppApiRuntime runtime;
    /**
     * The callback may run off the test thread; blocking queues let a test wait for it with
     * poll(timeout) and get null on a timeout.
     */
    private final BlockingQueue<ApiResult> results = new LinkedBlockingQueue<>();
    private final BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();
    /**
     * Only the request test starts a server, so tearDown stops it only when it is set.
     */
    private HttpServer server;
    @Rule
    public final WeChatSignIn weChat = new WeChatSignIn();

    @Before
    public void setUp() {
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.appId = "tt55";
        appInfo.versionCode = 1;
        AppBrandApplication.getInstance().setAppInfo(appInfo);
        ((PathService) AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class)).dirCache.clear();
        runtime = new SandboxAppApiRuntime(AppBrandApplication.getInstance().getServiceContext());
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private ApiInvokeInfo call(String api, String params, boolean sync) throws Exception {
        // The params text goes through JSONObject, which also parses the unquoted keys and
        // single-quoted strings the tests use.
        return new ApiInvokeInfo(runtime, api, new JSONObject(params), sync, new ApiInvokeInfo.Callback() {
            @Override
            public void onApiResult(ApiResult result) {
                results.add(result);
            }

            @Override
            public void onApiEvent(String event, JSONObject data) {
                events.add(data);
            }
        });
    }

    /** A sync API's answer comes back from create. */
    private JSONObject sync(String api, String params) throws Exception {
        // Success here means the call was dispatched, even when the API refuses it: the denied
        // write below still passes this check.
        Outcome outcome = runtime.create(call(api, params, true));
        assertTrue(outcome.isSuccess());
        // For a sync call, getError() carries the whole answer JSON, whether ok or failed.
        return outcome.getError().toJson();
    }

    @Test
    public void programFilesAreWrittenReadListedRenamedAndRemoved() throws Exception {
        // The steps run in order on one file: "hello" is written and read back, moved into d as
        // b.txt, and then stat reports 5 bytes.
        assertEquals("writeFileSync:ok", sync("writeFileSync", "{filePath:'ttfile://user/a.txt',data:'hello'}").getString("errMsg"));
        assertEquals("hello", sync("readFileSync", "{filePath:'ttfile://user/a.txt',encoding:'utf-8'}").getString("data"));
        assertEquals("mkdirSync:ok", sync("mkdirSync", "{dirPath:'ttfile://user/d'}").getString("errMsg"));
        assertEquals("renameSync:ok", sync("renameSync", "{oldPath:'ttfile://user/a.txt',newPath:'ttfile://user/d/b.txt'}").getString("errMsg"));
        assertEquals(new JSONArray().put("b.txt").toString(), sync("readdirSync", "{dirPath:'ttfile://user/d'}").getJSONArray("files").toString());
        assertEquals(5, sync("statSync", "{path:'ttfile://user/d/b.txt'}").getJSONObject("stat").getInt("size"));
        // A write under the temp root is refused with errCode 21101, while user paths accept
        // writes.
        JSONObject denied = sync("writeFileSync", "{filePath:'ttfile://temp/c.txt',data:'x'}");
        assertEquals(21101, denied.getInt("errCode"));
        // b.txt is removed before rmdirSync, so d holds nothing when it goes; accessSync on d then
        // gives 21102.
        assertEquals("unlinkSync:ok", sync("unlinkSync", "{filePath:'ttfile://user/d/b.txt'}").getString("errMsg"));
        assertEquals("rmdirSync:ok", sync("rmdirSync", "{dirPath:'ttfile://user/d'}").getString("errMsg"));
        assertEquals(21102, sync("accessSync", "{path:'ttfile://user/d'}").getInt("errCode"));
    }

    @Test
    public void requestTaskAnswersItsIdThenItsOutcome() throws Exception {
        // Port 0 on the loopback address lets the system pick a free port, which is read back for
        // the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/hello", exchange -> {
            byte[] body = "hi there".getBytes("UTF-8");
            // The length passed is the 8 bytes of "hi there", so the response goes out with a
            // fixed length rather than chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hello";

        // An async call returns SUCCESS at once; the task id comes later as a result and the
        // outcome as an event.
        assertSame(Outcome.SUCCESS, runtime.create(call("createRequestTask", "{url:'" + url + "'}", false)));
        ApiResult created = results.poll(5, TimeUnit.SECONDS);
        assertNotNull(created);
        int taskId = created.toJson().getInt("requestTaskId");
        // The event's requestTaskId must match the one in the result, which ties the outcome to
        // this task.
        JSONObject outcome = events.poll(10, TimeUnit.SECONDS);
        assertNotNull(outcome);
        assertEquals(taskId, outcome.getInt("requestTaskId"));
        assertEquals("success", outcome.getString("state"));
        assertEquals(200, outcome.getInt("statusCode"));
        assertEquals("hi there", outcome.getString("data"));
        // The task is over, so there is nothing left to abort.
        assertFalse(sync("operateRequestTask", "{requestTaskId:" + taskId + ",operationType:'abort'}").getString("errMsg").endsWith(":ok"));
    }

    @Test
    public void hostInfoNamesTheAppTheDeviceAndTheUserTheWeChatSignInBound() throws Exception {
        // Signed out from the start.
        JSONObject info = sync("getHostInfoSync", "{}").getJSONObject("data");
        // The aid reported is the application's package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getString("aid"));
        assertEquals("android", info.getString("devicePlatform"));
        assertFalse(info.getBoolean("isLogin"));

        weChat.signIn("o7", "Lin");
        info = sync("getHostInfoSync", "{}").getJSONObject("data");
        assertTrue(info.getBoolean("isLogin"));
        // After signIn, uid is the sysUserId that the rule's server holds for the app user.
        assertEquals(weChat.server.user(ApiClient.getAppUserId()).sysUserId, info.getString("uid"));
    }

    @Test
    public void unknownAndUngrantedApisAreRefused() throws Exception {
        // An unknown API name fails dispatch itself instead of producing an answer.
        assertSame(Outcome.FAILURE, runtime.create(call("noSuchApi", "{}", false)));
        // joinChatGroup needs a permission the host has not granted.
        Outcome outcome = runtime.create(call("joinChatGroup", "{groupId:'g1'}", false));
        // A known but ungranted API is dispatched and then answers with an auth deny message.
        assertTrue(outcome.isSuccess());
        assertEquals("joinChatGroup:fail auth deny", outcome.getError().getErrMsg());
        // A foreground-only API is refused while the program's page is hidden.
        AppBrandApplication.getInstance().onHide();
        outcome = runtime.create(call("createRequestTask", "{url:'http://127.0.0.1:1/'}", false));
        // onShow runs before the assertion, so the app is shown again even when the check fails.
        AppBrandApplication.getInstance().onShow();
        assertEquals("createRequestTask:fail can not invoke in background", outcome.getError().getErrMsg());
    }

    @Test
    public void thePageCallsASandboxApiThroughTheContainer() throws Exception {
        // The schema's app_id matches the "tt55" that setUp made current.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt55&start_page=pages/index");
        MiniAppContainerActivity activity = Robolectric.buildActivity(MiniAppContainerActivity.class, intent).setup().get();

        // The trailing 3 is the callback id; the answer comes back as JavaScript calling
        // invokeHandler(3, ...).
        activity.invoke("writeFileSync", "{\"filePath\":\"ttfile://user/page.txt\",\"data\":\"from the page\"}", 3);
        // Idling the main looper runs the posted answer, so the WebView has evaluated it before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(findWebView((ViewGroup) activity.findViewById(android.R.id.content))).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("invokeHandler(3,") && js.contains("writeFileSync:ok"));
        // getCachePath maps the ttfile URL to the real file, so the test can check the bytes the
        // page's call wrote.
        File written = new File(AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class)
                .getCachePath("ttfile://user/page.txt"));
        assertEquals("from the page", new String(Files.readAllBytes(written.toPath()), "UTF-8"));
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null when the
     * group holds none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup && findWebView((ViewGroup) child) != null) {
                return findWebView((ViewGroup) child);
            }
        }
        return null;
    }
}
