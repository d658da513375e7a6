/*
 * Checks the url, file path and field name, then resolves the program path through UserFileManager
 * to a device file. It posts that file as a multipart form, with the formData text fields first
 * and the file part last. Like the request task, it registers the call in NetworkTasks for an id,
 * answers with that id, then enqueues. Each callback removes the id and sends one
 * onUploadTaskStateChange event that state() starts. The status code and body, or an error
 * message, reach the program only through that event.
 */
package app.bridge.api;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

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
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * createUploadTask: posts a program file ("filePath", under the form field "name") with the
 * "formData" fields as a multipart form to "url", and answers with its uploadTaskId at once; the
 * outcome comes as an onUploadTaskStateChange event (success with statusCode and data, or fail).
 */
public final class CreateUploadTaskApi extends AsyncApiHandler {
    public static final String EVENT = "onUploadTaskStateChange";

    public CreateUploadTaskApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        Request.Builder builder = NetworkTasks.requestFor(apiInvokeInfo.getParam("url", String.class),
                apiInvokeInfo.getParam("header", JSONObject.class));
        if (builder == null) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:url illegal", 20001).build());
            return;
        }
        String filePath = apiInvokeInfo.getParam("filePath", String.class);
        String name = apiInvokeInfo.getParam("name", String.class);
        // An empty filePath passes this check and fails the file checks below. The error names
        // filePath whenever it is null, otherwise name.
        if (filePath == null || name == null || name.isEmpty()) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(),
                    String.format("param:%s illegal", filePath == null ? "filePath" : "name"), 20001).build());
            return;
        }
        UserFileManager files = getContext().getService(UserFileManager.class);
        File file = new File(files.getCachePath(filePath));
        // The program must be allowed to read the path, and the path must be an existing regular
        // file, not a directory. Either failure gives 21102.
        if (!files.canReadPath(filePath) || !file.isFile()) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(),
                    String.format("no such file or directory, %s %s", getApiName(), filePath), 21102).build());
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        JSONObject formData = apiInvokeInfo.getParam("formData", JSONObject.class);
        if (formData != null) {
            // Each formData value is sent as its optString form, so a nested object or array goes
            // as its JSON text.
            Iterator<String> keys = formData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                form.addFormDataPart(key, formData.optString(key));
            }
        }
        // The file goes under the given field name, with the file's own base name as the filename.
        // For example, name "img" and a cached file photo.jpg give field img, filename photo.jpg.
        // OkHttp reads the file's bytes when it writes the request, not at this line.
        form.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // post forces POST; no method parameter is read for uploads.
        Call call = NetworkTasks.client().newCall(builder.post(form.build()).build());
        final int taskId = NetworkTasks.add(call);
        callbackOk(new SandboxJson().put("uploadTaskId", taskId));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NetworkTasks.remove(taskId);
                JSONObject event = state(taskId, "fail");
                NetworkTasks.put(event, "errMsg", call.isCanceled() ? "abort" : e.getMessage());
                apiInvokeInfo.sendEvent(EVENT, event);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                NetworkTasks.remove(taskId);
                JSONObject event = state(taskId, "success");
                NetworkTasks.put(event, "statusCode", response.code());
                try {
                    NetworkTasks.put(event, "data", response.body() != null ? response.body().string() : "");
                } catch (IOException e) {
                    // Unlike the request task, a body read failure is handled in place: the
                    // success event is dropped and replaced by a fail event. finally closes the
                    // response on both paths, so exactly one event is sent.
                    event = state(taskId, "fail");
                    NetworkTasks.put(event, "errMsg", call.isCanceled() ? "abort" : e.getMessage());
                } finally {
                    response.close();
                }
                apiInvokeInfo.sendEvent(EVENT, event);
            }
        });
    }

    @NonNull
    private static JSONObject state(int taskId, @NonNull String state) {
        JSONObject event = new JSONObject();
        NetworkTasks.put(event, "uploadTaskId", taskId);
        NetworkTasks.put(event, "state", state);
        return event;
    }
}
