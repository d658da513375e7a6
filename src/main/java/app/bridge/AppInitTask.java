/*
 * Startup action that records the host app's identity, then initialises the SDK with the
 * application context and channel. The save runs first, so anything the init reads from
 * AppInfoStore already sees these values.
 */
package app.bridge;

import android.app.Application;

import app.host.runtime.info.AppInfoStore;

import com.tt.miniapphost.AppbrandContext;

public final class AppInitTask implements Action {
   public final String appId;
   public final String appName;
   public final String channel;
   public final String version;

   @Override
   public void execute() {
      AppInfoStore.save(this.appId, this.appName, this.channel, this.version);
      Application app = AppbrandContext.getInst().getApplicationContext();
      SdkBootstrap.instance.init(app, this.channel);

   }

   public AppInitTask(String appId, String appName, String channel, String version) {
      this.appId = appId;
      this.appName = appName;
      this.channel = channel;
      this.version = version;
   }

}
