/*
 * Abstract base for services bound to a BaseComponent, passing the component to BaseService and
 * then rejecting a null argument.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;
import service.context.BaseService;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAppContextTask extends BaseService<BaseComponent> {
  public BaseAppContextTask(@NotNull BaseComponent mAppContext) {
    super(mAppContext);
    // This check runs after super, so the parent constructor has already received the value.
    Intrinsics.checkParameterIsNotNull(mAppContext, "mAppContext");
  }
}
