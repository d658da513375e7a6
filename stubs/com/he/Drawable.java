// Stand-in for the mini-game engine's handle of a view it draws into (com.he): ptr names the view
// to the game's scripts.
package com.he;

public class Drawable {

    public final long ptr;

    public Drawable(long ptr) {
        this.ptr = ptr;
    }
}
