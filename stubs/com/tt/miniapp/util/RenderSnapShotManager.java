package com.tt.miniapp.util;

/**
 * Stand-in for the mini-program engine's render snapshot manager (not rebuilt): it renders no
 * snapshot of a page, so none is ever ready.
 */
public class RenderSnapShotManager {
    public boolean isSnapShotReady() {
        return false;
    }
}
