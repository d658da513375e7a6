package app.sdk.api;

import app.ad.AdParams;

/**
 * What a container answers about the ad shown over it, and how it goes to the foreground or the
 * background on the ad's account.
 */
public interface HostCallbacks {

    void resume();

    void pause();

    boolean canShow(AdParams params);

    boolean isShowing();

    String getStateName(AdParams params);

    boolean canLoad(AdParams params);

    boolean canPause(AdParams params);

    boolean canResume(AdParams params);

    boolean canRelease(AdParams params);
}
