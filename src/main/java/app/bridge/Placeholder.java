/*
 * Empty class with no members, carrying no state or behaviour.
 */
package app.bridge;

public class Placeholder {
}
