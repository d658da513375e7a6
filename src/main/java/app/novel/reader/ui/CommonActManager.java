/*
 * Holds the parsed list of timed reader acts and walks through it one at a time, with currentIndex
 * pointing at the next act to count down. parseActDatas fills the list on a background thread,
 * startCountDown schedules a CommonCountDownTask for the current act, and that task shows the act
 * and calls startCountDown again for the following one.
 */
package app.novel.reader.ui;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import app.novel.tts.pay.NovelShelfUtil;
import app.novel.discovery.ui.NovelLog;

public class CommonActManager {
    public static CommonActManager instance;
    public static AtomicBoolean parsing = new AtomicBoolean(false);
    public AtomicInteger currentIndex = new AtomicInteger(0);
    public CopyOnWriteArrayList<NovelChapterInfo> actDatas = new CopyOnWriteArrayList<>();
    public Timer timer = new Timer();


    public static CommonActManager getInstance() {
        if (instance == null) {
            synchronized (CommonActManager.class) {
                if (instance == null) {
                    instance = new CommonActManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns quietly when the list is empty or currentIndex is outside it, which is how the chain
     * ends after the last act.
     */
    public synchronized void startCountDown() {
        if (actDatas == null || actDatas.size() == 0) {
            return;
        }
        if (currentIndex.get() < 0 || currentIndex.get() >= actDatas.size()) {
            return;
        }
        NovelChapterInfo novelChapterInfo = actDatas.get(currentIndex.get());
        if (novelChapterInfo == null){
            return;
        }

        // CommonCountDownTask can cancel and clear the timer, so a fresh one is made here.
        if (timer == null){
            timer = new Timer();
        }
        // timeMillis is an absolute time. An act already past due is not scheduled, and the chain
        // moves on to the next act.
        long nextCountDownTime = novelChapterInfo.timeMillis - System.currentTimeMillis();
        NovelLog.logDebugWithTag("NovelCommonActUtils","countDown，nextCountDownTime =：  " + nextCountDownTime);
        if (nextCountDownTime >= 0) {
            timer.schedule(new CommonCountDownTask(this), nextCountDownTime);
        } else {
            // Each skip advances the index, so the recursion stops at the bounds check.
            currentIndex.incrementAndGet();
            startCountDown();
        }
    }

    public void parseActDatas(JSONArray data) {
        NovelShelfUtil.runOnThread(new ParseCommonActRunnable(this, data), "parseCommonActDatas", 1);
    }

    public synchronized void showAct(NovelChapterInfo chapterInfo) {
        NovelShelfUtil.runAsync(new ReaderBottomRunnable(this, chapterInfo));
    }
}
