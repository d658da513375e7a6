package app.bridge;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;

/**
 * Adds nothing to ContextBoundApi (its base, named AppContextHolder here); it only forwards the component.
 */
public final class AppContextHandler extends ContextBoundApi {
   public AppContextHandler(@NotNull BaseComponent appContext) {
      super(appContext);
   }
}
