/*
 * Callback with no arguments and no result, run through execute3.
 */
package app.bridge;

/**无参回调操作*/
public interface Action {
    void execute3();
}
