// Stand-in for the mini-program engine's render component (a native component laid over a page by
// the engine, which is not rebuilt): only what its callers read, its view and its render size.
package app.bridge;

import android.view.View;

public interface RenderComponent {

    View getView();

    RenderInfo getRenderInfo();

    /** The size the component renders at, in pixels. */
    interface RenderInfo {
        int getRenderWidth();

        int getRenderHeight();
    }
}
