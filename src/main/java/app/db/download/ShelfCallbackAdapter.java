/*
 * Adapts a DbListener to DbCallback, handing the listener a DbSessionFactory created with 1 when
 * the database work finishes.
 */
package app.db.download;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.novel.shelf.db.DbCallback;
import app.novel.shelf.db.DbListener;
import app.novel.shelf.db.DbSessionFactory;

public class ShelfCallbackAdapter implements DbCallback {

    public final DbListener listener;

    public ShelfCallbackAdapter(NovelShelfGroupManager shelfGroupManager,
                         DbListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished() {
        if (this.listener != null) {
            // A non-null listener must be a NovelShelfGroupActivity.GroupDbListener or the cast
            // throws ClassCastException; a null listener makes onFinished do nothing.
            DbSessionFactory sessionFactory =
                    DbSessionFactory.create(1);
            ((NovelShelfGroupActivity.GroupDbListener) this.listener).onResult(sessionFactory);
        }
    }
}
