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
  public void execute(@NotNull ApiInvokeInfo apiInvokeInfo) throws IOException, JSONException {
    ParamValidator.checkNotNull(apiInvokeInfo, "apiInvokeInfo");
    RequestHandlerBase fileSource = getContext().getService(RequestHandlerBase.class);
    FileInfoResult result = fileSource.createWriter(new FileInfoRequest("ttfile://user", FileType.DIR));
    // any status other than the first one is a failure
    if (result.type.ordinal() != 0) {
      String errorMessage = String.format("get saved file list fail");

      // The failure carries a fixed message and 0 as its code.
      callbackResult(ApiResult.Builder.INSTANCE.createFail(getApiName(), errorMessage, 0).build());
      return;

    }
    JSONArray res = new JSONArray();
    Iterable<FileInfo> files = result.getFileInfos();
    // A null file collection yields an empty fileList instead of a failure.
    if (files != null) {
      for (FileInfo it : files) {
        JSONObject jsonObject = new JSONObject();
        // Each entry exposes path, creation time and size under these keys.
        jsonObject.put("filePath", it.path);
        jsonObject.put("createTime", it.createTime);
        jsonObject.put("size", it.size);
        res.put(jsonObject);
      }
    }
    SandboxJson params = FileListApi.FileListParams.create()
            .withFileList(res)
            .build();
    ParamValidator.checkValueNotNull(params, "CallbackParamBuilder.cre\u2026e().fileList(res).build()");
    callbackOk(params);
  }
}
