/*
 * Contract for work that can be cancelled and asked whether it was.
 */
package app.net.http;

public interface Cancelable {



    boolean isCancelled();

    void cancel();

}
