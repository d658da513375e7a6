package app.shelf.callback;

/**
 * 书架回调接口集合
 */
public interface ShelfCallbacks {

    /**
     * Tells the shelf's ad controller that the rows changed (refresh: a full reload).
     */
    void notifyController(boolean refresh);

    /**
     * 进度监听器
     */
    interface ProgressListener {
        /**
         * Both callbacks receive the id of the book whose download button (start/pause/resume) or cancel
         * button was tapped.
         */
        void onDownloadClick(long bookId);

        void onCancelClick(long bookId);
    }
}
