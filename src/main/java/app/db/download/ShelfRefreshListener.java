/*
 * Database callback that, once work finishes, passes a session from DbSessionFactory.create(1) to
 * the shelf-group listener.
 */
package app.db.download;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.novel.shelf.db.DbCallback;
import app.novel.shelf.db.DbListener;
import app.novel.shelf.db.DbSessionFactory;

public class ShelfRefreshListener implements DbCallback {
    public final DbListener listener;

    /**
     * The manager argument is not kept.
     */
    public ShelfRefreshListener(NovelShelfGroupManager manager, DbListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished() {
        DbListener listener = this.listener;
        // The cast requires a GroupDbListener; any other DbListener throws ClassCastException.
        if (listener != null) {
            ((NovelShelfGroupActivity.GroupDbListener) listener).onResult(DbSessionFactory.create(1));
        }
    }
}
