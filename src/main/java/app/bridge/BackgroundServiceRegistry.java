/*
 * Builds a read-only map from the keys "graph", "ide" and "mp" to three message handlers that
 * share one background HandlerThread. Because all three use that thread's single looper, messages
 * posted to any of them run one at a time, in order, on that thread.
 */
package app.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;
import app.game.bridge.base.service.util.HandlerThreadUtil;

public class BackgroundServiceRegistry extends ContextBasedComponent {
    @NotNull
    public final HandlerThread mHt;
    @NotNull
    public final Map<String, Handler> mHandlers;

    public BackgroundServiceRegistry(@NotNull BaseComponent context) {
        super(context);
        this.mHt = HandlerThreadUtil.getBackgroundHandlerThread();
        Pair[] pairs = new Pair[3];
        // The looper is fetched once per handler, but each call returns the same looper of the one
        // shared thread.
        Looper graphLooper = this.mHt.getLooper();
        pairs[0] = kotlin.TuplesKt.to("graph", new GraphMessageHandler(context, graphLooper));
        Looper ideLooper = this.mHt.getLooper();
        pairs[1] = kotlin.TuplesKt.to("ide", new IdeMessageHandler(context, ideLooper));
        Looper mpLooper = this.mHt.getLooper();
        pairs[2] = kotlin.TuplesKt.to("mp", new MpMessageHandler(context, mpLooper));
        // A lookup by any key other than the three above returns null, and the map cannot be
        // changed after construction.
        this.mHandlers = kotlin.collections.MapsKt.mapOf(pairs);
    }
}
