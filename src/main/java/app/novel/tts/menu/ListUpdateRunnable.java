/*
 * Clears the owner page's tone listener and hands it the loaded items when a listener is set. A
 * list with entries becomes the shared TtsNovelList.novelList; a null or empty list instead
 * triggers notifyListReady for that page.
 */
package app.novel.tts.menu;

import java.util.List;

import app.novel.core.reader.tts.voice.callback.ToneCallback;

public class ListUpdateRunnable implements Runnable {
    public final List items;
    public final NovelListCallback owner;

    @Override
    public void run() {
        ToneCallback toneCallback = owner.page.listener;
        if (toneCallback != null) {
            toneCallback.onClear();
            owner.page.listener.onDataLoaded(items);
        }
        List list = items;
        if (list != null && list.size() > 0) {
            TtsNovelList.novelList = items;
        } else {
            TtsNovelList.notifyListReady(owner.page);
        }
    }


    public ListUpdateRunnable(NovelListCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

}
