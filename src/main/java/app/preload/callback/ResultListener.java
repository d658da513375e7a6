package app.preload.callback;

/**
 * 结果监听
 */
public interface ResultListener {

    /**
     * 执行的结果
     * @param url 地址
     * @param responseCode 状态码
     */
    void onResult(String url, int responseCode);

}
