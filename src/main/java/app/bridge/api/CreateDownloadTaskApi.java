/*
 * Implements createDownloadTask with OkHttp. It builds the request, picks a program path and its
 * file on disk, and registers the call with NetworkTasks to get a task id. The id is answered at
 * once, then the call runs asynchronously and streams the body to the file. Progress, success and
 * failure are sent as events that carry the same id, and the task is removed from NetworkTasks
 * when it ends either way.
 */
package app.bridge.api;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.bridge.UserFileManager;
import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * createDownloadTask: downloads "url" into the program's temp folder (or to "filePath" when the
 * program may write there) and answers with its downloadTaskId at once; progress and the outcome
 * come as onDownloadTaskStateChange events (downloading, then success with tempFilePath or
 * filePath and statusCode, or fail).
 */
public final class CreateDownloadTaskApi extends AsyncApiHandler {
    public static final String EVENT = "onDownloadTaskStateChange";

    public CreateDownloadTaskApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        String url = apiInvokeInfo.getParam("url", String.class);
        // requestFor returns null when the url cannot make a request, which ends the call with
        // error 20001.
        Request.Builder builder = NetworkTasks.requestFor(url, apiInvokeInfo.getParam("header", JSONObject.class));
        if (builder == null) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:url illegal", 20001).build());
            return;
        }
        UserFileManager files = getContext().getService(UserFileManager.class);
        String filePath = apiInvokeInfo.getParam("filePath", String.class);
        final String appPath;
        if (filePath != null) {
            // A filePath chosen by the program must be writable, or the call fails with 21101
            // naming that path.
            if (!files.canWritePath(filePath)) {
                callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(),
                        String.format("permission denied, %s %s", getApiName(), filePath), 21101).build());
                return;
            }
            appPath = filePath;
        } else {
            String name = Uri.parse(url).getLastPathSegment();
            if (name != null) {
                name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            }
            appPath = "ttfile://temp/" + System.currentTimeMillis() + "_" + (name == null || name.isEmpty() ? "download" : name);
        }
        // appPath is the path the program sees; target is the real file behind it.
        final File target = new File(files.getCachePath(appPath));
        Call call = NetworkTasks.client().newCall(builder.build());
        final int taskId = NetworkTasks.add(call);
        // The id is answered before the call is enqueued, so the program has it before any state
        // event arrives.
        callbackOk(new SandboxJson().put("downloadTaskId", taskId));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NetworkTasks.remove(taskId);
                JSONObject event = state(taskId, "fail");
                // A cancelled call reports "abort" instead of the IO error's message.
                NetworkTasks.put(event, "errMsg", call.isCanceled() ? "abort" : e.getMessage());
                apiInvokeInfo.sendEvent(EVENT, event);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    // contentLength is -1 when the size is unknown. Total then stays at or below
                    // 0, so progress is always 0.
                    long total = body != null ? body.contentLength() : 0;
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    long written = 0;
                    int lastProgress = -1;
                    // A null body leaves in null, so the loop is skipped and an empty file still
                    // ends in success.
                    try (InputStream in = body != null ? body.byteStream() : null;
                         OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while (in != null && (n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            written += n;
                            // Writing 4096 of 10000 bytes gives progress 40. An event is sent only
                            // when the whole percent changes, so a known size gives at most 101
                            // downloading events, and an unknown size gives a single event at
                            // progress 0.
                            int progress = total > 0 ? (int) (written * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                JSONObject event = state(taskId, "downloading");
                                NetworkTasks.put(event, "progress", progress);
                                NetworkTasks.put(event, "totalBytesWritten", written);
                                NetworkTasks.put(event, "totalBytesExpectedToWrite", total);
                                apiInvokeInfo.sendEvent(EVENT, event);
                            }
                        }
                    }
                    NetworkTasks.remove(taskId);
                    JSONObject event = state(taskId, "success");
                    // The key tells the program which path it named: filePath when it chose one,
                    // tempFilePath otherwise.
                    NetworkTasks.put(event, filePath != null ? "filePath" : "tempFilePath", appPath);
                    // Success is sent for any HTTP status, 404 included; statusCode is how the
                    // program tells them apart.
                    NetworkTasks.put(event, "statusCode", response.code());
                    apiInvokeInfo.sendEvent(EVENT, event);
                } catch (IOException e) {
                    // A failure while creating or writing the file takes the same path as a
                    // network failure: the task is removed and a fail event is sent.
                    onFailure(call, e);
                }
            }
        });
    }

    @NonNull
    static JSONObject state(int taskId, @NonNull String state) {
        JSONObject event = new JSONObject();
        NetworkTasks.put(event, "downloadTaskId", taskId);
        NetworkTasks.put(event, "state", state);
        return event;
    }
}
