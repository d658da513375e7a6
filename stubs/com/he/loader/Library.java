// Stand-in for the mini-game engine's native library loader (com.he.loader): the engine is not
// rebuilt, so this only keeps the loader the host installs, for the engine to load its libraries with.
package com.he.loader;

public final class Library {

    private static volatile Loader loader;

    private Library() {
    }

    public static void setLoader(Loader l) {
        loader = l;
    }

    public static Loader getLoader() {
        return loader;
    }

    public interface Loader {

        String getSoPluginDir();

        void load(String moduleName);
    }
}
