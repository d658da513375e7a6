/*
 * Republishes the shared recommendation list to the owner's listener, clearing it and then
 * reloading it, but only once the static list holds at least four entries.
 */
package app.novel.tts.menu;

public class ListReadyRunnable implements Runnable {
    public final TtsNovelList owner;

    public ListReadyRunnable(TtsNovelList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (TtsNovelList.novelList != null && TtsNovelList.novelList.size() >= 4) {
            if (owner.listener != null) {
                owner.listener.onClear();
                owner.listener.onDataLoaded(TtsNovelList.novelList);
            }
        }
    }
}
