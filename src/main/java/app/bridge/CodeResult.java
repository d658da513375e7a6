/*
 * Holds an integer status code and an arbitrary data object, returned unchanged by the Result
 * getters.
 */
package app.bridge;

public class CodeResult implements Result {
    public int code;
    public Object data;

    public CodeResult(int code, Object data) {

        this.code = code;
        this.data = data;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getCode() {
        return code;
    }
}
