/*
 * Marks program tt77 as running, clears the path service's folder cache and builds a
 * SandboxAppApiRuntime over the program's service context. It then calls file APIs by name with
 * JSON arguments and checks their answers. The static answer helper turns a sync or an async call
 * into one JSON object, and errMsg and assertFails narrow that down to its message. The first test
 * chains calls so that each one works on what earlier ones wrote; the other two check failures and
 * that an empty write empties a file.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.activity.proxy.AppBrandApplication;

/**
 * A mini program's file APIs in the host that the application started, called through the runtime's
 * dispatch the way the container hands on a page's call (a name ending in Sync is a sync call).
 */
@RunWith(RobolectricTestRunner.class)
public class SandboxFileApisTest {
    private SandboxAppApiRuntime runtime;

    @Before
    public void openProgram() {
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.appId = "tt77";
        AppBrandApplication.getInstance().setAppInfo(appInfo);
        ((PathService) AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class)).dirCache.clear();
        runtime = new SandboxAppApiRuntime(AppBrandApplication.getInstance().getServiceContext());
    }

    /** The answer the page gets: a sync API's at once, an async one's through the callback. */
    static JSONObject answer(SandboxAppApiRuntime runtime, String api, String params) throws Exception {
        // A blocking queue lets the test thread wait for a callback that may arrive on another
        // thread.
        BlockingQueue<ApiResult> results = new LinkedBlockingQueue<>();
        // The last flag marks a sync call, taken from the name's Sync suffix; none of the APIs
        // called here end in Sync.
        Outcome outcome = runtime.create(new ApiInvokeInfo(runtime, api, new JSONObject(params), api.endsWith("Sync"),
                new ApiInvokeInfo.Callback() {
                    @Override
                    public void onApiResult(ApiResult result) {
                        results.add(result);
                    }

                    @Override
                    public void onApiEvent(String event, JSONObject data) {
                    }
                }));
        // isSuccess holds even for an API that fails, as the fail checks below show; the failure
        // comes back in errMsg.
        assertTrue(api, outcome.isSuccess());
        // An error carried by the outcome becomes the answer; otherwise the callback's result is
        // awaited for up to five seconds, and a timeout gives null, which the next check reports
        // under the API's name.
        ApiResult result = outcome.getError() != null ? outcome.getError() : results.poll(5, TimeUnit.SECONDS);
        assertNotNull(api, result);
        return result.toJson();
    }

    /**
     * The message reads api:ok, or api:fail followed by a reason.
     */
    private String errMsg(String api, String params) throws Exception {
        return answer(runtime, api, params).getString("errMsg");
    }

    @Test
    public void aZipIsWrittenUnzippedCopiedAndDescribed() throws Exception {
        // A zip built in memory with one entry, in/a.txt, holding the six bytes of "zipped".
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("in/a.txt"));
            out.write("zipped".getBytes("UTF-8"));
            out.closeEntry();
        }
        // Binary data goes in a __nativeBuffers__ list whose entry keyed data holds the zip as
        // base64 without line breaks; the single-quoted JSON is accepted by org.json.
        String buffers = "[{key:'data',base64:'" + Base64.encodeToString(zip.toByteArray(), Base64.NO_WRAP) + "'}]";
        assertEquals("writeFile:ok", errMsg("writeFile", "{filePath:'ttfile://user/z.zip',__nativeBuffers__:" + buffers + "}"));
        assertEquals("unzip:ok", errMsg("unzip", "{zipFilePath:'ttfile://user/z.zip',targetPath:'ttfile://user/out'}"));
        assertEquals("zipped", answer(runtime, "readFile", "{filePath:'ttfile://user/out/in/a.txt',encoding:'utf-8'}").getString("data"));

        assertEquals("copyFile:ok", errMsg("copyFile", "{srcPath:'ttfile://user/out/in/a.txt',destPath:'ttfile://user/copy.txt'}"));
        // The size 6 is the byte count of "zipped", and the digest is compared with the MD5 of the
        // same bytes as lowercase two-digit hex.
        JSONObject info = answer(runtime, "getFileInfo", "{filePath:'ttfile://user/copy.txt',digestAlgorithm:'md5'}");
        assertEquals(6, info.getInt("size"));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest("zipped".getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b));
        }
        assertEquals(md5.toString(), info.getString("digest"));
        // The real path from protocolPathToAbsPath can be read with java.io.File, checked here by
        // its length.
        String abs = answer(runtime, "protocolPathToAbsPath", "{protocolPath:'ttfile://user/copy.txt'}").getString("absPath");
        assertEquals(6, new File(abs).length());

        // recursive:true creates both a and b in one call.
        assertEquals("mkdir:ok", errMsg("mkdir", "{dirPath:'ttfile://user/a/b',recursive:true}"));
        // readdir lists only the names one level down.
        assertEquals("[\"b\"]", answer(runtime, "readdir", "{dirPath:'ttfile://user/a'}").getJSONArray("files").toString());
        assertEquals("access:ok", errMsg("access", "{path:'ttfile://user/a/b'}"));
        assertTrue(answer(runtime, "stat", "{path:'ttfile://user/a'}").getJSONObject("stat").has("mode"));
        // rename moves the file into another folder, so a holds b and c.txt until the unlink.
        assertEquals("rename:ok", errMsg("rename", "{oldPath:'ttfile://user/copy.txt',newPath:'ttfile://user/a/c.txt'}"));
        assertEquals("unlink:ok", errMsg("unlink", "{filePath:'ttfile://user/a/c.txt'}"));
        // A recursive rmdir removes a together with its empty subfolder b, after which access
        // fails with the message below.
        assertEquals("rmdir:ok", errMsg("rmdir", "{dirPath:'ttfile://user/a',recursive:true}"));
        assertEquals("access:fail no such file or directory, access ttfile://user/a", errMsg("access", "{path:'ttfile://user/a'}"));
    }

    @Test
    public void missingSourcesBadZipsAndMissingFoldersFail() throws Exception {
        assertFails("copyFile:fail no such file", "copyFile", "{srcPath:'ttfile://user/none.txt',destPath:'ttfile://user/x.txt'}");
        // Plain text in data is written as it is; it is no zip, so the unzip below fails.
        assertEquals("writeFile:ok", errMsg("writeFile", "{filePath:'ttfile://user/bad.zip',data:'not a zip'}"));
        assertFails("unzip:fail", "unzip", "{zipFilePath:'ttfile://user/bad.zip',targetPath:'ttfile://user/out'}");
        // writeFile does not create the missing folder no and reports no such file.
        assertFails("writeFile:fail no such file", "writeFile", "{filePath:'ttfile://user/no/dir.txt',data:'x'}");
        assertFails("readFile:fail no such file", "readFile", "{filePath:'ttfile://user/none.txt'}");
    }

    @Test
    public void writingAnEmptyStringEmptiesTheFile() throws Exception {
        // Writing "draft" and then an empty string leaves the file empty, so an empty write still
        // replaces the content.
        assertEquals("writeFile:ok", errMsg("writeFile", "{filePath:'ttfile://user/note.txt',data:'draft'}"));
        assertEquals("writeFile:ok", errMsg("writeFile", "{filePath:'ttfile://user/note.txt',data:''}"));
        assertEquals("", answer(runtime, "readFile", "{filePath:'ttfile://user/note.txt',encoding:'utf-8'}").getString("data"));
    }

    /**
     * Only the prefix is checked, so the reason after it may vary.
     */
    private void assertFails(String prefix, String api, String params) throws Exception {
        String message = errMsg(api, params);
        assertTrue(message, message.startsWith(prefix));
    }
}
