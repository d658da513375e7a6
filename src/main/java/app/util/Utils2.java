/*
 * Provides a static init method whose body is empty, so calling it has no effect.
 */
package app.util;

public final class Utils2 {

  public static void init() {
  }
}
