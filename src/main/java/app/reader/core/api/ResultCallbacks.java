package app.reader.core.api;

public interface ResultCallbacks {

    /**
     * Delivers either a typed result or an error code with a message.
     */
    public interface Callback2<T> {

        void onResult(T result);

        void onError(int code, String message);

    }

    /**
     * Told of an ad load: the loaded ad, or an error code with a message.
     */
    public interface ResultCallback {

        void onAdLoaded(Object result);

        void onError(int code, String message);

    }
}
