package com.he.v8_inspect;

/**
 * Stand-in for the JS engine's V8 inspector (not rebuilt): the callback it calls once its debug
 * server listens; no inspector runs here.
 */
public final class Inspect {
    private Inspect() {
    }

    public interface DebugServerInitCallback {
        void debugServerInit(int port);
    }
}
