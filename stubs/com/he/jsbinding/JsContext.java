// Stand-in for the mini-game engine's JS context (com.he.jsbinding; the engine is not rebuilt):
// work for the engine's JS thread is handed over as a scope callback.
package com.he.jsbinding;

public class JsContext {

    public interface ScopeCallback {
        void run(JsScopedContext context);
    }
}
