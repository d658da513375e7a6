package app.bridge;

/**
 * Dispatches a program's events to handlers; DelegateHolder is one that keeps its delegate.
 */
public final class Dispatcher {

    private Dispatcher() {
    }

    public static class Handler {
    }
}
