/*
 * Empty abstract base class with no members or behavior.
 */
package app.ui.toolbar2;

public abstract class AbstractToolbarHost {
}
