package app.bridge.api.base;

import service.context.HostContext;

/** The services' context of a running mini program, the one its API runtime is made with. */
public abstract class BaseAppContext implements HostContext {
}
