package empower.core.platform.impl.feature.rpc;

import androidx.annotation.Nullable;

import com.bytedance.miniapp.SessionConfig;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

import app.applog.bridge.AppLogManager;
import app.bridge.CodedError;
import app.bridge.HostMethodManager;
import app.bridge.TitleBarListener;
import app.rpc.RpcClient;

/**
 * The mini program and the host share one process here, so a call goes straight to the host
 * method of that name and an event straight to the app log.
 */
public class RpcClientImpl implements RpcClient {

    @Override
    public CodedError invoke(String apiName, @Nullable SessionConfig callback, @Nullable TitleBarListener request) {
        JSONObject params = new JSONObject();
        HostMethodManager manager = HostMethodManager.getInstance();
        if (!manager.shouldHandle(apiName, params)) {
            return new CodedError(-1, "no host method " + apiName, null);
        }
        manager.invokeMethod(AppbrandContext.getInst().getCurrentActivity(), apiName, params);
        return null;
    }

    @Override
    public void sendEvent(String eventName, JSONObject data) {
        AppLogManager.logEvent(eventName, data);
    }
}
