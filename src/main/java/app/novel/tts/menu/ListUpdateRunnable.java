package app.novel.tts.menu;

import java.util.List;

import app.novel.core.reader.tts.voice.callback.ToneCallback;

/**
 * Replaces the tone list items. A non-empty list becomes TtsNovelList.novelList, while a null or
 * empty one keeps the old list and rechecks readiness.
 */
public class ListUpdateRunnable implements Runnable {
    public final List items;
    public final NovelListCallback owner;

    @Override
    public void run() {
        ToneCallback toneCallback = owner.playlist.listener;
        if (toneCallback != null) {
            toneCallback.clearItems();
            owner.playlist.listener.setItems(items);
        }
        List list = items;
        if (list != null && list.size() > 0) {
            TtsNovelList.novelList = items;
        } else {
            TtsNovelList.checkListReady(owner.playlist);
        }
    }


    public ListUpdateRunnable(NovelListCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

}
