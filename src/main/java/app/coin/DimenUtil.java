/*
 * Callback contract that asks the implementer to refresh or to show a toast message.
 */
package app.coin;

public interface DimenUtil {

    void refresh();
    void showToast(String toastMsg);
}
