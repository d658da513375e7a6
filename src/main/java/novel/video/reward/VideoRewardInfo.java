package novel.video.reward;

/**
 * 激励视频奖励信息
 */
abstract public class VideoRewardInfo {
}
