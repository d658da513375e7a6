package app.coin;

/**
 * Answer of WithdrawManager.fetchCashBalance: the cash balance after the user info was refreshed,
 * or a text message when the request failed.
 */
public interface CashBalanceCallback {
    void onCashBalance(float cashBalance);

    void onMessage(String message);
}
