/*
 * Runnable that shows the common network-error notice using the application context; the redirect
 * task argument is ignored.
 */
package app.novel.discovery.ui;

import com.example.novelaarmerge.R;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.ui.toast.NoticeMaker;

/**
 * 显示网络不可用的错误提示
 */
public class NetErrorToastRunnable implements Runnable {

    public NetErrorToastRunnable(NovelRedirectTask novelRedirectTask) {
    }

    @Override
    public void run() {
        NoticeMaker.make(NovelRuntime.getAppContext(), R.string.novel_common_net_error).show(true);
    }
}
