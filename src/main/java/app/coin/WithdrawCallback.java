/*
 * Receives either a WithdrawInfo result or a text message.
 */
package app.coin;

/**
 * 提现回调接口
 * @ClassName:     WithdrawCallback
 */
public interface WithdrawCallback {

    void onWithdrawInfo(WithdrawInfo withdrawInfo);
    void onMessage(String message);
}
