package com.bytedance.miniapp;

/**
 * A video player's controller; its listener hears the player (the tree calls none of its members).
 */
public interface PlayerController {

    interface Listener {
    }
}
