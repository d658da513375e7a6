package app.reader.core.bridge.wrapper;

import app.media.player.AdEvent;
import app.novel.core.BaseBrowserInterface;

/**
 * What owns an ad download presenter: it is told of the ad's events.
 */
public interface WrapperCallback extends BaseBrowserInterface {
    void onAdEvent(AdEvent event);
}
