package com.tt.miniapp.favorite;

/**
 * Stand-in for the mini-program engine's favourite guide widget (not rebuilt): the engine shows
 * the guide; here none is ever shown, so dismissing them all has nothing to close.
 */
public final class FavoriteGuideWidget {
    private FavoriteGuideWidget() {
    }

    public static void dismissAllFavoriteGuide() {
    }
}
