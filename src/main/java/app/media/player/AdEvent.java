package app.media.player;

/**
 * An event the ad download presenter's owner is told of (WrapperCallback.onAdEvent); the detail
 * page's download task sends its ItemGroup.
 */
public interface AdEvent {
}
