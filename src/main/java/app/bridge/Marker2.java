/*
 * Declares no methods; implementing it only marks a type.
 */
package app.bridge;

public interface Marker2
{
}
