/*
 * Receives a claimed red packet amount with the new total, or an error message.
 */
package app.withdraw2;

public interface RewardCallback {
    void onReward(float income,float totalMoney);
    void onError(String message);
}
