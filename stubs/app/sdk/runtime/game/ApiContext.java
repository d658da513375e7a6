// Stand-in for the mini-game engine's API context (the engine is not rebuilt): the program the
// game's runtime answers for.
package app.sdk.runtime.game;

import app.activity.proxy.AppBrandApplication;

public class ApiContext {

    public final AppBrandApplication app;

    public ApiContext(AppBrandApplication app) {
        this.app = app;
    }
}
