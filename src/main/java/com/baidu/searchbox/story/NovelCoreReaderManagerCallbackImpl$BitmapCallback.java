package com.baidu.searchbox.story;

/**
 * A bitmap load of the reader's host callback as BitmapCallbackRunnable holds it: this$0 is the
 * host callback, val$b and val$c the values the load was asked with, handed back with the bitmap.
 */
public class NovelCoreReaderManagerCallbackImpl$BitmapCallback {
    public final NovelCoreReaderManagerCallbackImpl this$0;
    public final Object val$b;
    public final Object val$c;

    public NovelCoreReaderManagerCallbackImpl$BitmapCallback(NovelCoreReaderManagerCallbackImpl owner, Object b, Object c) {
        this.this$0 = owner;
        this.val$b = b;
        this.val$c = c;
    }
}
