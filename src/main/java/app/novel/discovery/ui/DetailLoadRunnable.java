/*
 * Loads the item list for the activity's current book through ReaderManager on whichever thread
 * runs it. It then hands the result to the activity's handler as a Message with what 3 and the
 * wrapper as obj.
 */
package app.novel.discovery.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.reader.model.ItemListWrapper;
import reader.manager.ReaderManager;

public class DetailLoadRunnable implements Runnable {

    public final DiscoveryNovelDetailActivity activity;

    public DetailLoadRunnable(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        this.activity = discoveryNovelDetailActivity;
    }

    @Override
    public void run() {
        ItemListWrapper wrapper = ReaderManager.getInstance(activity.context).loadItems(activity.bookId);
        Message message = new Message();
        message.what = 3;
        message.obj = wrapper;
        Handler handler = activity.handler;
        // With no handler, the loaded list is dropped.
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
