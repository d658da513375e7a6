/*
 * Contract for mini-app preloading: creating a session for an app id with a config and title-bar
 * listener, preloading a list of apps, and listing app ids.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener;
import com.tt.miniapphost.entity.PreLoadAppEntity;

import java.util.List;
import java.util.Map;

public interface PreloadController {
    CodedError createSession(String appId, com.bytedance.miniapp.SessionConfig config, TitleBarListener listener);

    /**
     * Every argument is nullable, so implementations must accept a null list, parameter map or
     * check listener.
     */
    void preloadApps(@Nullable List<PreLoadAppEntity> preLoadAppEntities, @Nullable Map<String, String> preloadParams, @Nullable MiniAppPreloadListCheckListener preloadListCheckListener);

    String[] getAppIds();

}
