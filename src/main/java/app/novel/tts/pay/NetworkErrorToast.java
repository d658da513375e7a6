/*
 * Runnable that, when run, shows a fixed network-error toast through NovelAdUtils, whichever
 * constructor built it.
 */
package app.novel.tts.pay;

import novel.ad.util.NovelAdUtils;

/**
 * 网络异常 Toast
 */
public class NetworkErrorToast implements Runnable {
    public NetworkErrorToast(SpeechChapterCallback callback) {
    }

    public NetworkErrorToast(MultiBuyDataCallback callback) {
    }

    @Override
    public void run() {
        NovelAdUtils.showToast("网络异常，请稍后再试");
    }
}
