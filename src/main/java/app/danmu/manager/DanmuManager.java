/*
 * Holds one shared manager in a static field, created lazily by getInstance from the given
 * context; release only clears that field, so the next getInstance call builds a new object.
 */
package app.danmu.manager;

import android.content.Context;
import android.view.View;

import java.util.Random;

public class DanmuManager {

    public static DanmuManager instance;

    public static DanmuManager getInstance(Context context) {
        // The null check runs outside the lock to skip locking once an instance exists, and again
        // inside it so threads that passed the first check together do not each create one.
        if (instance == null) {
            synchronized (DanmuManager.class) {
                if (instance == null) {
                    instance = new DanmuManager(context);
                }
            }
        }
        return instance;
    }

    public DanmuManager(Context context) {
        new Random();
    }

    public View getView() {
        // 始终抛出 NullPointerException
        throw null;
    }

    public void release() {
        instance = null;
    }

    public void stop() {
    }


    public void loadDanmu(boolean isClean, String cid, int startIndex, int endIndex) {
    }
}
