/*
 * Typed callback that receives either a result of type T or a message.
 */
package app.coin;

public interface GenericCallback<T> {

    void onResult(T result);
    void onMessage(String message);
}
