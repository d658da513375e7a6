/*
 * Static helpers that read screen size, status bar height and density from the application context
 * supplied by NovelRuntime. The size getters return 0 when no context is available. The status bar
 * height falls back to an estimate based on density, and the display metrics used for it are
 * cached in a static field on first use.
 */
package app.media.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public abstract class ScreenUtils {

     public static DisplayMetrics cachedMetrics;

     public static int getScreenWidth() {
          NovelRuntime.getAppContext();
          DisplayMetrics displayMetrics = null;
          Context appContext = NovelRuntime.getAppContext();
          if (appContext != null) {
               displayMetrics = appContext.getResources().getDisplayMetrics();
          }
          
          return displayMetrics != null ? displayMetrics.widthPixels : 0;
     }
     
     public static int getScreenHeight() {
          NovelRuntime.getAppContext();
          DisplayMetrics displayMetrics = null;
          Context appContext = NovelRuntime.getAppContext();
          if (appContext != null) {
               displayMetrics = appContext.getResources().getDisplayMetrics();
          }

          return displayMetrics != null ? displayMetrics.heightPixels : 0;
     }


     public static int getStatusBarHeight() {
          // Unlike the size getters, this method expects a non-null context.
          Resources resources = NovelRuntime.getAppContext().getResources();
          String resourceName = "status_bar_height";
          String resourceType = "dimen";
          String packageName = "android";

          // Looks up the platform's own status bar dimension by name. A result of 0 means it was
          // not found.
          int resourceId = resources.getIdentifier(resourceName, resourceType, packageName);

          int statusBarHeight = 0;

          if (resourceId > 0) {
               try {
                    statusBarHeight = NovelRuntime.getAppContext().getResources().getDimensionPixelSize(resourceId);
               } catch (Exception ignored) {

               }
          }

          // Used when the lookup fails or gives 0: 25 dp is converted with the cached density, so
          // density 3.0 gives 75 px. With no metrics, the result stays 0.
          if (statusBarHeight == 0) {
               Context context = NovelRuntime.getAppContext();
               Context appContext = NovelRuntime.getAppContext();
               // The metrics are fetched once and reused on later calls.
               if (cachedMetrics == null) {
                    if (appContext != null) {
                         context = appContext;
                    }

                    if (context != null) {
                         cachedMetrics = context.getResources().getDisplayMetrics();
                    }


               }

               float density = (cachedMetrics != null) ? cachedMetrics.density : 0.0F;

               statusBarHeight = (int) (25 * density);
          }
          return statusBarHeight;

     }

     /**
      * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
      * 2.75 gives 27.5, which becomes 28.
      */
     public static int dpToPx(float dp) {
          float density = NovelRuntime.getAppContext().getResources().getDisplayMetrics().density;
          float pixels = dp * density;
          return (int) (pixels + 0.5f);
     }
}
