/*
 * Receives an account balance fetched by WithdrawManager, or the failure message instead.
 */
package app.withdraw2;

public interface BalanceCallback {
    void onBalance(float money);
    void onError(String message);
}
