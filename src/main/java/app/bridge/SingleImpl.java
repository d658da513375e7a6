package app.bridge;

/**
 * The Single that fromAction and fromFunction build: on subscribeWith it runs its action or
 * function on the subscribe scheduler (the calling thread when none was set) and hands the outcome
 * to the observer on the observe scheduler (the running thread when none was set). An action ends
 * in onSuccess(), a function in onSuccess(value), a thrown exception in onError. A null observer
 * only runs the work.
 */
public class SingleImpl<T> extends Single<T> {

    private final Action action;
    private final Provider<T> function;

    public SingleImpl(Action action) {
        this.action = action;
        this.function = null;
    }

    public SingleImpl(Provider<T> function) {
        this.action = null;
        this.function = function;
    }

    @Override
    public void subscribeWith(final ResultCallback4<T> observer) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                try {
                    if (action != null) {
                        action.execute3();
                        deliver(observer, null, null, false);
                    } else {
                        deliver(observer, function.get(), null, true);
                    }
                } catch (Throwable e) {
                    deliver(observer, null, e, false);
                }
            }
        };
        if (subscribeScheduler != null) {
            subscribeScheduler.execute(work);
        } else {
            work.run();
        }
    }

    private void deliver(final ResultCallback4<T> observer, final T value, final Throwable error, final boolean hasValue) {
        if (observer == null) {
            return;
        }
        Runnable result = new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    observer.onError(error);
                } else if (hasValue) {
                    observer.onSuccess(value);
                } else {
                    observer.onSuccess();
                }
            }
        };
        if (observeScheduler != null) {
            observeScheduler.execute(result);
        } else {
            result.run();
        }
    }
}
