package com.tt.miniapp.jsbridge;

import com.tt.miniapp.PanelViews;

import app.activity.proxy.AppBrandApplication;
import app.sdk.runtime.game.ApiContext;

/**
 * The running program's JS runtime (a service of the program): the game container makes it with
 * its own creator, and callers reach the current one.
 */
public class JsRuntimeManager {

    public interface TMGRuntimeCreator {
        PanelViews create(ApiContext context);
    }

    private final AppBrandApplication app;
    private PanelViews currentRuntime;

    public JsRuntimeManager(AppBrandApplication app) {
        this.app = app;
    }

    public synchronized void initTMGRuntime(TMGRuntimeCreator creator) {
        currentRuntime = creator.create(new ApiContext(app));
    }

    public synchronized PanelViews getCurrentRuntime() {
        return currentRuntime;
    }

    /** Drops the current runtime; the next program start makes a new one. */
    public synchronized void clearRuntime() {
        currentRuntime = null;
    }

    /**
     * Prepares a runtime for the program a jump is about to open. The JS engine is not rebuilt: the
     * game container makes its runtime when the program starts, so there is nothing to prepare.
     */
    public void warmUp() {
    }
}
