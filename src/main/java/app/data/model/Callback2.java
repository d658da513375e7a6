package app.data.model;

public interface Callback2<T> {

    void onSuccess(int code, T responseBody);

    void onFailure(int code, String message);
}
