/*
 * Declares an empty abstract base class with no members or behavior.
 */
package app.ui.listeners;

public abstract class ViewHolderBase {
}
