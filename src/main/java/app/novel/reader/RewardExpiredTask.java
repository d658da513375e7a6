package app.novel.reader;

import ad.novel.cache.AdForceHelper;

/**
 * Runs on the main thread once a "time" reward has run out: the chapter-tail ad comes back, as it
 * is refreshed when a reward is granted.
 */
public final class RewardExpiredTask implements Runnable {
    public final RewardManager manager;

    public RewardExpiredTask(RewardManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdForceHelper.refreshChapterTailAd();
    }
}
