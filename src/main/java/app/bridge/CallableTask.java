/*
 * Adapts either a value-returning Provider or a void Action into a Callable.
 */
package app.bridge;

import java.util.concurrent.Callable;

public class CallableTask<V> implements Callable<V> {
    public Provider<V> task;

    public CallableTask(Provider<V> task) {
        this.task = task;
    }

    public CallableTask(Action task) {
        this.task = new Provider<V>() {
            @Override
            public V get() {
                // The action-based form runs execute3 and always yields null from call().
                task.execute3();
                return null;
            }
        };
    }

    @Override
    public V call() {
        return task.get();
    }
}
