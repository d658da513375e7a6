/*
 * Receives the reward request's outcome: success casts the result to VideoRewardInfo, and failure
 * does nothing.
 */
package novel.video.reward;

public class EmptyRewardCallback implements RewardManager.Callback2 {
    public EmptyRewardCallback(ActivityVideoListener listener) {
    }

    @Override
    public void onSuccess(Object t) {
        VideoRewardInfo info = (VideoRewardInfo) t;
    }

    @Override
    public void onFail(String error) {

    }
}
