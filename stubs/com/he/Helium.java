// Stand-in for the mini-game engine's entry (com.he): the engine and its real-time-communication
// library are not rebuilt, so no RTC library is ever loaded and setting up a game only calls the
// app's own setup.
package com.he;

public final class Helium {

    private Helium() {
    }

    public static boolean isRTCLoaded() {
        return false;
    }

    public static void setupGame(HeliumApp app) {
        app.setup();
    }
}
