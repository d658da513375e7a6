/*
 * Receives either a code with a message or an IntPair as the result.
 */
package app.coin;

/**
 * 获取设备userId回调
 * @ClassName:     UserIdCallback
 */
public interface UserIdCallback {

    void onUserId(int code, String msg);
    void onPairResult(IntPair intPair);
}
