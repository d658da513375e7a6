/*
 * Carries an int code naming the event and an optional payload of type T; data stays null when the
 * code-only constructor is used.
 */
package app.bus;

public class EventMessage<T>{
    public int code;
    public T data;

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
