/*
 * Fires when the current act's countdown ends. With the reader paused it cancels and clears the
 * manager's timer, ending the chain; otherwise it takes the act at currentIndex, advances the
 * index, requests the reward ad for its title, shows the act and schedules the next one.
 */
package app.novel.reader.ui;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.TimerTask;

import app.novel.discovery.ui.NovelLog;
import app.novel.newusertask.TaskRewardGetRequest;

public class CommonCountDownTask extends TimerTask {
    public final CommonActManager manager;

    @Override
    public void run() {
        try {
            if (!NovelCoreReaderManagerCallbackImpl.readerResumed) {
                manager.timer.cancel();
                manager.timer = null;
                return;
            }
            NovelLog.logDebugWithTag("NovelCommonActUtils","count down complete, show act ");
            NovelChapterInfo countDownAct = manager.actDatas.get(manager.currentIndex.getAndIncrement());
            new TaskRewardGetRequest("afterComplete", countDownAct.title).requestAd();
            manager.showAct(countDownAct);
            manager.startCountDown();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public CommonCountDownTask(CommonActManager commonActManager) {
        this.manager = commonActManager;
    }
}
