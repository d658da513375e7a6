package app.withdraw2;

public interface WithdrawCallback {
    // 提现成功 income 本次提现金额,totalMoney 提现后剩余红包金额
    void onSuccess(float income, float totalMoney);

    /**
     * Gets the server's failure message, which the dialog also shows as a toast.
     */
    void onFailure(String reason);

    void onCancel();
}
