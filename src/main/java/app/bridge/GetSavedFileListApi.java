package app.bridge;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.runtime.feature.json.SandboxJson;
import runtime.internal.check.ParamValidator;

public final class GetSavedFileListApi extends FileListApi {
  public GetSavedFileListApi(@NotNull com.bytedance.miniapp.SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
    super(sandboxAppApiRuntime, apiInfoEntity);
    ParamValidator.checkNotNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
    ParamValidator.checkNotNull(apiInfoEntity, "apiInfoEntity");
  }

  @Override
  public void invoke(@NotNull ApiInvokeInfo apiInvokeInfo) throws IOException, JSONException {
    ParamValidator.checkNotNull(apiInvokeInfo, "apiInvokeInfo");
    DataSourceProvider fileSource = getRuntime().a(DataSourceProvider.class);
    FileInfoResult result = fileSource.listFiles(new FileInfoRequest("ttfile://user", com.bytedance.bdp.g3.DIR));
    // any status other than the first one is a failure
    if (result.status.ordinal() != 0) {
      String errorMessage = String.format("get saved file list fail");

      // The failure callback carries the fixed message and code 0, whatever the failing status
      // was.
      callback(ApiCallbackData.Builder.INSTANCE.createFail(getTag(), errorMessage, 0).build());
      return;

    }
    JSONArray res = new JSONArray();
    Iterable<FileInfo> files = result.getFiles();
    // A null file list still succeeds, with an empty array.
    if (files != null) {
      for (FileInfo it : files) {
        // Each file becomes one entry with its path, creation time and size.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("filePath", it.path);
        jsonObject.put("createTime", it.createTime);
        jsonObject.put("size", it.size);
        res.put(jsonObject);
      }
    }
    SandboxJson params = FileListApi.FileListParams.create()
            .withFileList(res)
            .build();
    // Fails if the builder produced null.
    ParamValidator.checkValueNotNull(params, "CallbackParamBuilder.cre\u2026e().fileList(res).build()");
    callback(params);
  }
}
