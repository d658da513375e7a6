/*
 * Invokes an API by name, returning a CodedError as the result, and sends named events that carry
 * JSON data.
 */
package app.rpc;

import androidx.annotation.Nullable;

import com.bytedance.miniapp.SessionConfig;

import org.json.JSONObject;

import app.bridge.CodedError;
import app.bridge.PreloadListener;
import app.bridge.TitleBarListener;

public interface RpcClient extends PreloadListener {

    CodedError invoke(String apiName, @Nullable SessionConfig callback, @Nullable TitleBarListener request);

    void sendEvent(String eventName, JSONObject data);
}
