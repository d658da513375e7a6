/*
 * Mutable holder of coin figures with public fields and no validation; toString prints all three
 * under the label ToWidgetInfo.
 */
package app.coin;

/**
 * 小组件显示数据
 */
public class WidgetInfo {

    //当前金币
    public int currentCoin;
    //目标金币（需要多少金币提现）
    public int targetCoin;
    //提现次数
    public int totalWithdrawCount;

    @Override
    public String toString() {
        return "ToWidgetInfo{" +
                "currentCoin=" + currentCoin +
                ", targetCoin=" + targetCoin +
                ", totalWithdrawCount=" + totalWithdrawCount +
                '}';
    }
}
