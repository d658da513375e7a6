/*
 * Runnable that, when a current chapter exists and the page controller is available, clears
 * pending on the shared TtsReadState and, unless isReady holds, calls throttleUpdate once speaking
 * has lasted longer than delayMillis since offset.
 */
package app.reader.cache;


/**
 * 自动阅读
 */
public class AutoScrollTask implements Runnable {

    public final TtsReadState host;

    public AutoScrollTask(TtsReadState target) {
        this.host = target;
    }

    @Override
    public void run() {
        if (host.currentChapter != null && TextPageController.getInstance().isAvailable()) {
            TtsReadState.setPending(host, false);
            if (host.isReady(host.currentChapter.startPosition)) return;
            long now = System.currentTimeMillis();
            long elapsed = now - host.offset;
            if (host.speaking && elapsed > host.delayMillis) {
                host.throttleUpdate();
            }
        }
    }

}
