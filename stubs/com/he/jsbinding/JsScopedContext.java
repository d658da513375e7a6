// Stand-in for the mini-game engine's JS context inside a scope (com.he.jsbinding; the engine is
// not rebuilt): it runs no script.
package com.he.jsbinding;

public class JsScopedContext {

    public void eval(String script, String sourceName) {
    }
}
