/*
 * Mutable boolean holder that lets code share and change one flag by reference.
 */
package app.bridge;

public class Flag {
  public boolean value;
}
