/*
 * Abstract service bound to a BaseComponent through BaseService; each subclass must supply a
 * non-null name from getName.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;
import service.context.BaseService;

public abstract class AppIdService extends BaseService<BaseComponent> {
   @NotNull
   public abstract String getName();

   public AppIdService(@NotNull BaseComponent appContext) {
      super(appContext);
   }
}
