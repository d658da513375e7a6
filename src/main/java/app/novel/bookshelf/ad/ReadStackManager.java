/*
 * Holds a shared stack of ad responses and a one-way lock flag.
 */
package app.novel.bookshelf.ad;

import java.util.Stack;

import app.promo.model.AdResponse;

public class ReadStackManager {

    public Stack<AdResponse> stack = new Stack<>();

    public static ReadStackManager INSTANCE = new ReadStackManager();

    public static ReadStackManager getInstance() {
        return INSTANCE;
    }

    public boolean isLocked = false;

    /**
     * Sets isLocked only when it is not already set, chapterCount is positive and the stack is
     * empty. For example, tryLock(3) with an empty stack locks, while tryLock(0) does not.
     */
    public final void tryLock(int chapterCount) {
        if (isLocked) {
            return;
        }
        if (chapterCount <= 0) {
            return;
        }
        if (stack.isEmpty() || stack.size() < 1) {
            isLocked = true;
        } else {
            return;
        }
    }

}
