// Stand-in for the mini-game engine's package loader (com.he.loader): the engine is not rebuilt, so
// it only keeps the host's delegate that opens the game's files.
package com.he.loader;

public class TTAppLoader {

    public final Delegate delegate;

    public TTAppLoader(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
    }
}
