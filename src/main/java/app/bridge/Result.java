package app.bridge;

/** The outcome of a host call: its code and the data it carries. */
public interface Result {
    int getCode();

    Object getData();
}
