/*
 * Declares TitleBarListener, an interface with no members.
 */
package app.bridge;

public interface TitleBarListener {
}
