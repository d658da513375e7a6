/*
 * Forwards activity resume and pause events to the shared HeliumApp held by HeliumManager. Each
 * call is posted onto the current JS runtime's scope instead of running on the thread that
 * delivered the event. The other lifecycle callbacks do nothing. HeliumManager registers an
 * instance only after its setup succeeds.
 */
package app.helium.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.he.jsbinding.JsContext;
import com.he.jsbinding.JsScopedContext;
import com.tt.miniapp.jsbridge.JsRuntimeManager;

import app.activity.proxy.AppBrandApplication;

public final class HeliumLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {
    // The runtime is looked up again on every event, so resume goes to whichever runtime is
    // current at that moment.
    AppBrandApplication.getInstance().getService(JsRuntimeManager.class).getCurrentRuntime().postToScope(new JsContext.ScopeCallback() {
      public void run(JsScopedContext ctx) {
        HeliumManager.getApp().resume();
      }
    }, false, false);

  }

  @Override
  public void onActivityPaused(Activity activity) {
    // Pause takes the same route as resume, posted with the same two flags.
    AppBrandApplication.getInstance().getService(JsRuntimeManager.class).getCurrentRuntime().postToScope(new JsContext.ScopeCallback() {
      public void run(JsScopedContext ctx) {
        HeliumManager.getApp().pause();
      }
    }, false, false);
  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }
}
