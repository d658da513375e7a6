package app.bridge;

import android.os.HandlerThread;
import android.os.Looper;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;
import app.game.bridge.base.service.util.HandlerThreadUtil;

public class BackgroundServiceRegistry extends ContextBasedComponent {
    @NotNull
    public final HandlerThread mHt;

    /**
     * All three handlers share the one looper of the background handler thread, so their messages
     * run in turn on that thread.
     */
    public BackgroundServiceRegistry(@NotNull BaseComponent context) {
        super(context);
        this.mHt = HandlerThreadUtil.getBackgroundHandlerThread();
        Pair[] pairs = new Pair[3];
        Looper graphLooper = this.mHt.getLooper();
        pairs[0] = ud494.k.췌("graph", new GraphMessageHandler(context, graphLooper));
        Looper ideLooper = this.mHt.getLooper();
        pairs[1] = ud494.k.췌("ide", new IdeMessageHandler(context, ideLooper));
        Looper mpLooper = this.mHt.getLooper();
        pairs[2] = ud494.k.췌("mp", new MpMessageHandler(context, mpLooper));
        ud494.l0.h.쉐(pairs);
    }
}
