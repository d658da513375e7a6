/*
 * Final holder class with no members, so it cannot be subclassed.
 */
package app.titlebar;

public final class TitleBarUtils {
}
