/*
 * Abstract base holding a single enabled flag for subclasses to extend.
 */
package app.media.model;

public abstract class SwitchState {

    public boolean enabled;

}
