package app.shelf.callback;

/**
 * 书架回调接口集合
 */
public interface ShelfCallbacks {

    /**
     * 进度监听器
     */
    interface ProgressListener {
        /**
         * Both callbacks receive the id of the book whose progress is being tracked.
         */
        void onStart(long bookId);

        void onFinish(long bookId);
    }
}
