/*
 * Fulfils the preload-controller role by opening the mini app at once. createSession passes the
 * app id and any extras to the host's openAppbrand and turns a false result into an error;
 * getAppIds returns a fixed list.
 */
package app.activity.proxy;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.miniapp.SessionConfig;
import com.tt.miniapphost.AppbrandSupport;
import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener;
import com.tt.miniapphost.entity.PreLoadAppEntity;

import java.util.List;
import java.util.Map;

import app.bridge.CodedError;
import app.bridge.PreloadController;
import app.bridge.TitleBarListener;

/**
 * 直接打开小程序
 */
public class MiniAppSchemeHandler implements PreloadController {

    @Override
    public CodedError createSession(String appId, SessionConfig inputParams, TitleBarListener listener) {
        Bundle extras = null;
        // inputParams must be non-null. Without a "key_extras" entry, extras stays null and
        // openAppbrand receives null. A stored value that is not a Bundle makes the cast throw.
        if (inputParams.containsKey("key_extras")) {
            extras = (Bundle) inputParams.get("key_extras");
        }
        boolean isOpenAppbrand = AppbrandSupport.inst().getImpl().openAppbrand(appId, extras);
        // Null means success. If openAppbrand returns false for "abc", the result has code -101
        // and the message "open miniapp fail schema:abc".
        return isOpenAppbrand ? null : new CodedError(-101, "open miniapp fail schema:" + appId, null);
    }

    @Override
    public void preloadApps(@Nullable List<PreLoadAppEntity> list, @Nullable Map<String, String> map, @Nullable MiniAppPreloadListCheckListener MiniAppPreloadListCheckListener) {

    }

    @Override
    public String[] getAppIds() {
        // Every call returns a new array holding the same four entries.
        return new String[]{"" , "1" , "2" , "6"};
    }
}
