/*
 * Collects one socket state change into a SandboxJson, one key per setter, and build hands the
 * collected object out; each setter returns the builder so calls chain, and a key set twice keeps
 * its last value.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import app.core.base.runtime.feature.json.SandboxJson;

/**
 * The onSocketTaskStateChange event of one state change: the task, its state, the close code and
 * reason, the opened protocol, and a message's data (text, or bytes as native buffers).
 */
public final class SocketStateParamBuilder {
    private final SandboxJson json = new SandboxJson();

    @NotNull
    public static SocketStateParamBuilder create() {
        return new SocketStateParamBuilder();
    }

    @NotNull
    public SocketStateParamBuilder socketTaskId(@Nullable Integer socketTaskId) {
        json.put("socketTaskId", socketTaskId);
        return this;
    }

    @NotNull
    public SocketStateParamBuilder errMsg(@Nullable String errMsg) {
        json.put("errMsg", errMsg);
        return this;
    }

    @NotNull
    public SocketStateParamBuilder code(int code) {
        json.put("code", code);
        return this;
    }

    @NotNull
    public SocketStateParamBuilder reason(@Nullable String reason) {
        json.put("reason", reason);
        return this;
    }

    @NotNull
    public SocketStateParamBuilder state(@NotNull String state) {
        json.put("state", state);
        return this;
    }

    @NotNull
    public SocketStateParamBuilder protocol(@Nullable String protocol) {
        json.put("protocol", protocol);
        return this;
    }

    @NotNull
    public SocketStateParamBuilder data(@Nullable Object data) {
        // A JSONArray is binary data: "data" is put as null and the array goes under
        // "__nativeBuffers__", as ResultBuilder does for binary results; anything else, such as a
        // text message, goes under "data" as it is.
        if (data instanceof JSONArray) {
            json.put("data", null);
            json.put("__nativeBuffers__", data);
        } else {
            json.put("data", data);
        }
        return this;
    }

    @NotNull
    public JSONObject build() {
        // Returns the builder's own object, not a copy, so a setter called after build still
        // changes what build returned.
        return json.json;
    }
}
