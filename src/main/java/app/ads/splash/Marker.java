/*
 * Empty class with no members, state or behavior.
 */
package app.ads.splash;

public class Marker {
}
