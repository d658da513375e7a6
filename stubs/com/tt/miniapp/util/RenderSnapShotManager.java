// Stand-in for the mini-program engine's render snapshot (the page picture shown before the first
// render), which is not rebuilt: it only keeps whether the page said its snapshot is ready.
package com.tt.miniapp.util;

public class RenderSnapShotManager {

    private volatile boolean snapShotReady;

    public void ready() {
        snapShotReady = true;
    }

    public boolean isSnapShotReady() {
        return snapShotReady;
    }
}
