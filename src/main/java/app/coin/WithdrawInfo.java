/*
 * Mutable holder of withdraw-screen figures, with cash amounts as floats and the coin requirement
 * as an int; each getter returns its public field unchanged.
 */
package app.coin;

/**
 * 获取提现界面数据回调封装对象
 */
public class WithdrawInfo {

    //当前金额
    public float curWithdrawCash;
    //下一个目标提现金额
    public float nextWithdrawCash;
    //下一个目标提现金币
    public int nextWithdrawNeedCoins;

    @Override
    public String toString() {
        // Lists all three fields under the label ToWithdrawInfo, for logging.
        return "ToWithdrawInfo{" +
                "curWithdrawCash=" + curWithdrawCash +
                ", nextWithdrawCash=" + nextWithdrawCash +
                ", nextWithdrawNeedCoins=" + nextWithdrawNeedCoins +
                '}';
    }

    public float getNextWithdrawCash() {
        return nextWithdrawCash;
    }

    public float getCurWithdrawCash() {
        return curWithdrawCash;
    }

    public int getNextWithdrawNeedCoins() {
        return nextWithdrawNeedCoins;
    }
}
