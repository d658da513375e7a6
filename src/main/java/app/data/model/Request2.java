package app.data.model;

public interface Request2<T> {
    public void execute(Callback2<T> callback2);
}
