/*
 * Parses a JSON array of timed acts into CommonActManager's list and starts the countdown chain.
 * Each act's relative timer becomes an absolute timeMillis, which startCountDown turns back into a
 * delay.
 */
package app.novel.reader.ui;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;

public class ParseCommonActRunnable implements Runnable {
    public final CommonActManager manager;
    public final JSONArray actArray;

    @Override
    public void run() {
        // Locks the class, so two parses cannot interleave; once the parsing flag is set, later
        // runs return at once.
        synchronized (CommonActManager.class) {
            if (CommonActManager.parsing.get()) {
                return;
            }
            // The list is cleared before the resume check, so a paused reader leaves it empty.
            manager.actDatas.clear();
            if (!NovelCoreReaderManagerCallbackImpl.readerResumed) {
                return;
            }
            CommonActManager.parsing.set(true);
            if (actArray == null || actArray.length() == 0) {
                return;
            }
            for (int i = 0; i < actArray.length(); i++) {
                try {
                    JSONObject item = actArray.getJSONObject(i);
                    if (item != null) {
                        NovelLog.logDebugWithTag("NovelCommonActUtils", "bookfree, readerBottom =  " + item.toString());
                        NovelChapterInfo chapterInfo = new NovelChapterInfo(this.manager, null);
                        long timer = item.optLong("timer");
                        chapterInfo.title = item.optString("taskId");
                        // A zero or missing timer means one second; a timer of 5000 read at time T
                        // gives timeMillis T+5000.
                        if (timer == 0) {
                            timer = 1000;
                        }
                        chapterInfo.timeMillis = timer + System.currentTimeMillis();
                        chapterInfo.imageUrl = item.optString("icon");
                        item.optString("iconGray");
                        // Display fields go into NovelChapterInfo slots by position: text in
                        // bookId, color in authorName, colorNight in summary; iconGray is read and
                        // discarded.
                        chapterInfo.bookId = item.optString("text");
                        chapterInfo.authorName = item.optString("color");
                        chapterInfo.summary = item.optString("colorNight");
                        manager.actDatas.add(chapterInfo);
                        NovelLog.logDebugWithTag("NovelCommonActUtils", "readerBottom data.size =  " + manager.actDatas.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (manager.actDatas.size() > 0) {
                manager.startCountDown();
            }
        }
    }

    public ParseCommonActRunnable(CommonActManager commonActManager, JSONArray jSONArray) {
        this.manager = commonActManager;
        this.actArray = jSONArray;
    }
}
