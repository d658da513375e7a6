// Stand-in for the mini-program engine's page (its render view), which is not rebuilt: only the
// type and its view holder, so that OrientationController's glue compiles.
package com.bytedance.miniapp;

public class Page {

    /** What an orientation controller keeps of a page while it turns the page's views. */
    public interface Holder {
    }
}
