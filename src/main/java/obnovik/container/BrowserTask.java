/*
 * Empty abstract Runnable base with no members; subclasses supply run.
 */
package obnovik.container;

public abstract class BrowserTask implements Runnable {
}
