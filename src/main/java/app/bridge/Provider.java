/*
 * Generic supplier abstraction: get returns a value of type T.
 */
package app.bridge;

public interface Provider<T> {

    T get();

}
