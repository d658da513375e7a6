package app.reader.toolbar;

import android.content.Context;

/**
 * 上下文提供者。
 */
public interface ContextProvider {

    /**
     * @return 当前上下文
     */
    Context getContext();
}
