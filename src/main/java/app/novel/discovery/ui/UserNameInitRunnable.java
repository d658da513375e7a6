/*
 * Runnable that opens the soft keyboard for the host's name input using the host's context,
 * holding a strong reference to the host until it runs.
 */
package app.novel.discovery.ui;

import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;

import app.novel.reader.ui.NovelCommonUtils;

public class UserNameInitRunnable implements Runnable {

    public final NovelInputUserNameActivity.Host host;

    public UserNameInitRunnable(NovelInputUserNameActivity.Host host) {
        this.host = host;
    }

    @Override
    public void run() {
        NovelInputUserNameActivity.Host current = host;
        NovelCommonUtils.showSoftInput(current.context, current.nameInput);
    }
}
