/*
 * Lazily created singleton whose reset, release and clear methods have empty bodies.
 */
package app.reader.core.bridge.ui;

import app.novel.core.BaseBrowserInterface;

public class ViewController implements BaseBrowserInterface {

    public static ViewController instance = null;

    /**
     * Creates the instance on the first call under a class lock. Later calls return the same
     * object unless the public field is reassigned.
     */
    public static ViewController getInstance() {
        if (instance == null) {
            synchronized (ViewController.class) {
                if (instance == null) {
                    instance = new ViewController();
                }
            }
        }
        return instance;
    }

    public void reset() {
    }

    public void release() {
    }

    public void clear() {

    }
}
