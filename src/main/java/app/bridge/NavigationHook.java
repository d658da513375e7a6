/*
 * Declares no members; implementing it only adds this type.
 */
package app.bridge;

public interface NavigationHook {
}
