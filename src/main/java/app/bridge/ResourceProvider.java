/*
 * Creates an Outcome from API invoke info and exposes its host context.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import service.context.HostContext;

public interface ResourceProvider {
  @NotNull
  Outcome create(@NotNull ApiInvokeInfo input);

  @NotNull
  HostContext getContext();
}
