package app.bridge;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;
import service.context.BaseService;

/**
 * Subclasses must return a non-null name from getName.
 */
public abstract class ApiHandler4 extends BaseService<BaseComponent> {
   @NotNull
   public abstract String getName();

   public ApiHandler4(@NotNull BaseComponent appContext) {
      super(appContext);
   }
}
