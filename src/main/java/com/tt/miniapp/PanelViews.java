package com.tt.miniapp;

/**
 * A game's JS runtime: it loads the game's script and tells its load callbacks how it went.
 */
public interface PanelViews extends JsRuntime {

    interface LoadCallback {
        void onLoadStart();

        void onLoadError(Exception e);

        void onLoadSuccess();
    }

    void addCallback(LoadCallback callback);
}
