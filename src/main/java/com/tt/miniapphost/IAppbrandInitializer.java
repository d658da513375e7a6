package com.tt.miniapphost;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.miniapp.host.ComponentRegistry;
import app.miniapp.loader.AppContext;

// The host's side of the runtime start: its dependencies and its own start work.
public interface IAppbrandInitializer {

    @NonNull
    AppContext createEssentialDepend();

    @Nullable
    ComponentRegistry createOptionDepend();

    void init(Application application, String processName, boolean isMainProcess);

    boolean isDebug();
}
