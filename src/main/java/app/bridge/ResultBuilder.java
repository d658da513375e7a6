package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

import app.core.base.runtime.feature.json.SandboxJson;

/**
 * The data of an ok answer: a value under "data", or binary data as native buffers.
 */
public final class ResultBuilder {
    @Nullable
    private Object data;

    @NotNull
    public static ResultBuilder getInstance() {
        return new ResultBuilder();
    }

    @NotNull
    public ResultBuilder withData(@Nullable Object data) {
        this.data = data;
        return this;
    }

    @NotNull
    public SandboxJson build() {
        SandboxJson json = new SandboxJson();
        if (data instanceof JSONArray) {
            json.put("__nativeBuffers__", data);
        } else {
            json.put("data", data);
        }
        return json;
    }
}
