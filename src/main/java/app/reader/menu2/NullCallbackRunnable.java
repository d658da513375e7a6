/*
 * A Runnable that calls ReaderHelper.showPageDanmu with a null argument.
 */
package app.reader.menu2;

import app.reader.page.ChapterPageState;

public final class NullCallbackRunnable implements Runnable {

    @Override
    public void run() {
        ReaderHelper.showPageDanmu(null);
    }
}
