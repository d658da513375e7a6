package app.bridge.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.sun.net.httpserver.HttpServer;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.activity.proxy.AppBrandApplication;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.bridge.Outcome;
import app.bridge.PathService;
import app.bridge.UserFileManager;

/**
 * A mini program's download, upload and socket tasks and their operate calls, through the runtime's
 * dispatch, against servers on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTaskApisTest {
    private SandboxAppApiRuntime runtime;
    private final BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String base;

    @Before
    public void openProgram() throws Exception {
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.appId = "tt88";
        AppBrandApplication.getInstance().setAppInfo(appInfo);
        ((PathService) AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class)).dirCache.clear();
        runtime = new SandboxAppApiRuntime(AppBrandApplication.getInstance().getServiceContext());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file", exchange -> {
            byte[] body = "downloaded".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Sends the start of a large file, then stalls until the test ends.
        server.createContext("/slow", exchange -> {
            exchange.sendResponseHeaders(200, 1_000_000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[10_000]);
                out.flush();
                release.await(10, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        });
        // Answers with the request body it got.
        server.createContext("/upload", exchange -> {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(got);
            exchange.sendResponseHeaders(200, got.size());
            try (OutputStream out = exchange.getResponseBody()) {
                got.writeTo(out);
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    private JSONObject answer(String api, String params) throws Exception {
        BlockingQueue<ApiResult> results = new LinkedBlockingQueue<>();
        Outcome outcome = runtime.create(new ApiInvokeInfo(runtime, api, new JSONObject(params), api.endsWith("Sync"),
                new ApiInvokeInfo.Callback() {
                    @Override
                    public void onApiResult(ApiResult result) {
                        results.add(result);
                    }

                    @Override
                    public void onApiEvent(String event, JSONObject data) {
                        events.add(data);
                    }
                }));
        assertTrue(api, outcome.isSuccess());
        ApiResult result = outcome.getError() != null ? outcome.getError() : results.poll(5, TimeUnit.SECONDS);
        assertNotNull(api, result);
        return result.toJson();
    }

    /** The next event in the given state (the progress events before it are skipped). */
    private JSONObject event(String state) throws Exception {
        while (true) {
            JSONObject event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull(state, event);
            if (state.equals(event.optString("state"))) {
                return event;
            }
        }
    }

    @Test
    public void aDownloadedFileIsSavedListedDescribedAndRemoved() throws Exception {
        int taskId = answer("createDownloadTask", "{url:'" + base + "/file'}").getInt("downloadTaskId");
        JSONObject done = event("success");
        assertEquals(taskId, done.getInt("downloadTaskId"));
        assertEquals(200, done.getInt("statusCode"));

        JSONObject savedAnswer = answer("saveFile", "{tempFilePath:'" + done.getString("tempFilePath") + "'}");
        String saved = savedAnswer.optString("savedFilePath", savedAnswer.toString());
        assertTrue(saved, saved.startsWith("ttfile://user/"));
        assertEquals(saved, answer("getSavedFileList", "{}").getJSONArray("fileList").getJSONObject(0).getString("filePath"));
        assertEquals(10, answer("getSavedFileInfo", "{filePath:'" + saved + "'}").getInt("size"));
        assertEquals("removeSavedFile:ok", answer("removeSavedFile", "{filePath:'" + saved + "'}").getString("errMsg"));
        assertEquals(0, answer("getSavedFileList", "{}").getJSONArray("fileList").length());
    }

    @Test
    public void operateDownloadTaskAbortsARunningDownloadOnly() throws Exception {
        int taskId = answer("createDownloadTask", "{url:'" + base + "/slow'}").getInt("downloadTaskId");
        event("downloading");
        assertEquals("operateDownloadTask:ok",
                answer("operateDownloadTask", "{downloadTaskId:" + taskId + ",operationType:'abort'}").getString("errMsg"));
        assertEquals("abort", event("fail").getString("errMsg"));
        assertTrue(answer("operateDownloadTask", "{downloadTaskId:" + taskId + ",operationType:'abort'}").getString("errMsg")
                .startsWith("operateDownloadTask:fail"));
        assertTrue(answer("createDownloadTask", "{url:'ftp://127.0.0.1/x'}").getString("errMsg").startsWith("createDownloadTask:fail"));
    }

    @Test
    public void anUploadPostsTheFileWithItsForm() throws Exception {
        assertEquals("writeFileSync:ok", answer("writeFileSync", "{filePath:'ttfile://user/up.txt',data:'upload me'}").getString("errMsg"));
        int taskId = answer("createUploadTask", "{url:'" + base + "/upload',filePath:'ttfile://user/up.txt',name:'file',"
                + "formData:{kind:'note'}}").getInt("uploadTaskId");
        JSONObject done = event("success");
        assertEquals(taskId, done.getInt("uploadTaskId"));
        String body = done.getString("data");
        assertTrue(body, body.contains("name=\"file\"; filename=\"up.txt\"") && body.contains("upload me")
                && body.contains("name=\"kind\"") && body.contains("note"));
    }

    @Test
    public void aSocketTaskOpensSendsHearsAndCloses() throws Exception {
        ServerSocket echo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> serveEcho(echo));
        serving.start();
        int taskId = answer("createSocketTask", "{url:'ws://127.0.0.1:" + echo.getLocalPort() + "/chat'}").getInt("socketTaskId");
        assertEquals(taskId, event("open").getInt("socketTaskId"));
        assertEquals("operateSocketTask:ok", answer("operateSocketTask", "{socketTaskId:" + taskId + ",operationType:'send',data:'hi'}").getString("errMsg"));
        assertEquals("echo:hi", event("message").getString("data"));
        assertEquals("operateSocketTask:ok", answer("operateSocketTask", "{socketTaskId:" + taskId + ",operationType:'close',code:1000}").getString("errMsg"));
        assertEquals(1000, event("close").getInt("code"));
        assertTrue(answer("operateSocketTask", "{socketTaskId:" + taskId + ",operationType:'send',data:'late'}").getString("errMsg")
                .startsWith("operateSocketTask:fail"));
        serving.join(5000);
        echo.close();
    }

    /** A web socket server for one client: answers each text frame with "echo:" and the text, and a close with a close. */
    private static void serveEcho(ServerSocket server) {
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                head.append((char) in.read());
            }
            String key = head.toString().split("Sec-WebSocket-Key: ")[1].split("\r\n")[0].trim();
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes("UTF-8")));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes("UTF-8"));
            while (true) {
                int opcode = in.read() & 0x0f;
                int length = in.read() & 0x7f;
                if (length == 126) {
                    length = in.readUnsignedShort();
                }
                byte[] mask = new byte[4];
                in.readFully(mask);
                byte[] payload = new byte[length];
                in.readFully(payload);
                for (int i = 0; i < length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                byte[] reply = opcode == 1 ? ("echo:" + new String(payload, "UTF-8")).getBytes("UTF-8") : payload;
                out.write(new byte[]{(byte) (0x80 | opcode), (byte) reply.length});
                out.write(reply);
                out.flush();
                if (opcode == 8) {
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
