package app.model2;

import java.io.Serializable;

/**
 * The reward settings of a video ad: the longest watch that earns the reward, the delay before the
 * close button shows, and the reward type (1: the reward is paid when the watch time is reached).
 */
public class AppModel implements Serializable {

    public int maxSeconds;
    public int closeDelaySeconds;
    public int rewardType;
}
