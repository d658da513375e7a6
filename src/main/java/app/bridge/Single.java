/*
 * Base for a deferred task built from an Action or a Provider. Fluent setters record the
 * executors, and subscribe() runs the task with a null observer.
 */
package app.bridge;

public abstract class Single<T> {

  public TaskExecutor observeScheduler;

  public TaskExecutor subscribeScheduler;

  public static Single fromAction(Action action) {
    if (action == null) {
      throw new NullPointerException("action is null");
    }
    return new SingleImpl<>(action);
  }

  public static <T> Single<T> fromFunction(Provider<T> callable) {
    if (callable == null) {
      throw new NullPointerException("function is null");
    }
    return new SingleImpl<>(callable);
  }

  /**
   * The scheduler setters change this instance and return it, so the last call wins.
   */
  public Single observeOn(TaskExecutor opts) {
    this.observeScheduler = opts;
    return this;
  }

  public Single subscribeOn(TaskExecutor opts) {
    this.subscribeScheduler = opts;
    return this;
  }

  public void subscribe() {
    subscribeWith(null);
  }

  public abstract void subscribeWith(ResultCallback4<T> observer);
}
