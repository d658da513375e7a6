/*
 * The shared handler owns one Bus. Its subscriber and subscription lists are copy-on-write, so
 * post can iterate while other threads register or remove. requestBus registers the subscriber
 * implicitly.
 */
package app.main.novel.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.novel.core.callback.ValueHandler;

/**
 * The novel SDK's event bus: a subscriber asks for events of a type with requestBus, post hands
 * each event to every callback whose type it is an instance of, and unregisterBus drops all of a
 * subscriber's callbacks. Thread mode 1 delivers on the main thread, any other on the poster's.
 */
public final class BusProvider {

    public static final BusProvider handler = new BusProvider();

    private final Bus bus = new Bus();

    private BusProvider() {
    }

    public Bus getBus() {
        return bus;
    }

    public static final class Bus {
        private final List<Object> subscribers = new CopyOnWriteArrayList<>();
        private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
        private Handler mainHandler;

        public void registerBus(Object subscriber) {
            // contains uses equals, so a subscriber equal to one already listed is not added
            // twice.
            if (subscriber != null && !subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }

        public void unregisterBus(Object subscriber) {
            subscribers.remove(subscriber);
            // The loop walks a snapshot, so removing inside it does not throw. Subscriptions match
            // the subscriber by identity (==), while the list removal above uses equals.
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    subscriptions.remove(s);
                }
            }
        }

        public <T> void requestBus(Object subscriber, Class type, int threadMode, ValueHandler<T> callback) {
            if (subscriber == null || type == null || callback == null) {
                return;
            }
            registerBus(subscriber);
            // There is no duplicate check. Requesting the same type twice with two callbacks
            // delivers each event to both.
            subscriptions.add(new Subscription(subscriber, type, threadMode, callback));
        }

        @SuppressWarnings("unchecked")
        public void post(final Object event) {
            if (event == null) {
                return;
            }
            for (final Subscription s : subscriptions) {
                // isInstance also matches subclasses; for example, a subscription for Object gets
                // every event.
                if (!s.type.isInstance(event)) {
                    continue;
                }
                // In mode 1, a post from the main thread runs the callback inline. From any other
                // thread it is queued on the main looper and runs after post returns.
                if (s.threadMode == 1 && Looper.myLooper() != Looper.getMainLooper()) {
                    // The main handler is created lazily, once, under the bus lock.
                    synchronized (this) {
                        if (mainHandler == null) {
                            mainHandler = new Handler(Looper.getMainLooper());
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            s.callback.onEvent(event);
                        }
                    });
                } else {
                    // This runs synchronously on the posting thread. An exception from the
                    // callback leaves post and skips the remaining subscriptions.
                    s.callback.onEvent(event);
                }
            }
        }
    }

    /**
     * Holds a raw ValueHandler, so the event reaches onEvent unchecked. The type filter in post is
     * what keeps the callback's expected type.
     */
    private static final class Subscription {
        final Object subscriber;
        final Class type;
        final int threadMode;
        final ValueHandler callback;

        Subscription(Object subscriber, Class type, int threadMode, ValueHandler callback) {
            this.subscriber = subscriber;
            this.type = type;
            this.threadMode = threadMode;
            this.callback = callback;
        }
    }
}
