package app.bridge;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;

/**
 * Adds nothing to AppContextHolder; it only forwards the component.
 */
public final class AppContextHandler extends AppContextHolder {
   public AppContextHandler(@NotNull BaseComponent appContext) {
      super(appContext);
   }
}
