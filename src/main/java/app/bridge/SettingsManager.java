/*
 * Holds one settings source for the process and sends a settings-ready signal to listeners.
 * initialize must run once before the other calls. reload fetches settings with state set to 1,
 * and dispatchSettings, given that response, merges data.settings with the cached config and saves
 * ctx_infos and vid_info to preferences. It then notifies every queued listener. A listener added
 * while state is 0 is called at once; while state is 1 it is queued instead.
 */
package app.bridge;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppbrandContext;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import app.core.base.runtime.feature.permission.AppBrandUtils;

public class SettingsManager {
  public static volatile ApiRequestContext settings;
  public static volatile int state; // 为 1 时新加入的监听器进入队列，等待设置加载完成
  public static ConcurrentLinkedQueue<SettingsListener> listeners;

  public static synchronized void initialize(ApiRequestContext service) {
    if (settings != null) {
      throw new IllegalArgumentException("Settings 只能初始化一次");
    }

    settings = service;
    listeners = new ConcurrentLinkedQueue<>();
  }

  public static synchronized void reload() {
    if (settings == null) {
      return;
    }
    // Because reload, addListener and dispatchSettings all lock the class, only calls made on the
    // reloading thread during the request see state 1; finally resets it even when the request
    // throws.
    state = 1;
    try {
      // The request service must be a DefaultClientConfig, or this cast throws ClassCastException.
      dispatchSettings(null, ((DefaultClientConfig) settings.getRequestService()).requestSettings().result);
    } finally {
      state = 0;
    }
  }

  public static synchronized void addListener(SettingsListener listener) {
    SettingsManager.dispatchSettings(listener, null);
  }

  public static synchronized void dispatchSettings(SettingsListener listener, @Nullable JsonHolder service) {
    if (state == 0) {
      if (listener != null) {
        listener.onSettingsReady();
      }
    }

    if (state == 1) {
      if (service != null && listener == null) {
        JSONObject jsonObject = service.getJson();
        JSONObject dataObject = (jsonObject != null) ? jsonObject.optJSONObject("data") : null;
        JSONObject configObject = (dataObject != null) ? dataObject.optJSONObject("settings") : null;
        Application application = AppbrandContext.getInst().getApplicationContext();
        if (application != null) {
          JSONObject configCache = ConfigReader.readConfig(application);
          if (configCache != null) {
            configObject = ConfigReader.mergeConfig(configObject, configCache);
          }
          ConfigReader.writeConfig(application, configObject);
          Application application2 = AppbrandContext.getInst().getApplicationContext();
          if (application2 != null) {
            jsonObject = service.getJson();
            dataObject = jsonObject != null ? jsonObject.optJSONObject("data") : null;
            if (dataObject != null) {
              String ctxInfos = dataObject.optString("ctx_infos");
              JSONObject vidInfos = dataObject.optJSONObject("vid_info");
              AppBrandUtils.getPreferences(application2, "settings_config").edit().putString("ctx_info", ctxInfos).apply();
              if (vidInfos != null) {
                if (ExposedVidStore.Holder.getInstance() == null) {
                  throw null;
                }
                ConfigReader.saveVidInfo(application2, vidInfos);

                //新的id列表中没有的id，从已存储的列表中移除
                SharedPreferences perms = AppBrandUtils.getPreferences(application2, "appbrand_exposed_vid_list");
                SharedPreferences.Editor editor = perms.edit();
                if (perms.getAll() != null) {
                  // Stored ids absent from the new vid_info are removed: with a and b stored and b
                  // and c incoming, only a is dropped.
                  for (String appId : perms.getAll().keySet()) {
                    if (!vidInfos.has(appId)) {
                      editor.remove(appId);
                    }
                  }
                  editor.apply();
                }
              }
            }
          }
        }
        // Listeners stay queued after being notified, so each later reload calls them again.
        for (SettingsListener l : listeners) {
          l.onSettingsReady();
        }
      } else {
        if (service == null && listener != null) {
          listeners.offer(listener);
        }
      }
    }
  }

  /**
   * Not synchronized; it relies on the queue's own thread safety.
   */
  public static void removeListener(SettingsListener listener) {
    if (listener == null) {
      return;
    }
    listeners.remove(listener);
  }
}
