/*
 * Initializes BlinkBootstrap with the NovelRuntime application context when run; the constructor
 * keeps nothing from its argument.
 */
package app.novel.reader;

import app.novel.blink.BlinkBootstrap;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ReaderCloseRunnable implements Runnable {
    public ReaderCloseRunnable(NovelCoreReaderManagerCallbackImpl impl) {
    }

    @Override
    public void run() {
        BlinkBootstrap.init(NovelRuntime.getAppContext());
    }

}
