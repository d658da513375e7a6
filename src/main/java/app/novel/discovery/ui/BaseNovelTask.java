package app.novel.discovery.ui;

import app.media.model.Task;
import app.novel.discovery.ui.shelf.ShelfItem;

/**
 * 基础 Task 类.
 */
public abstract class BaseNovelTask extends ShelfItem {
    /**
     * 是否被取消.
     */
    public boolean cancelled;

    /**
     * 业务请求源.
     */
    public Task requestSource;

    /** The task row's state; the shelf's first load after a preload sets it back to 0. */
    public int status;

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getType() {
        return 2;
    }
}
