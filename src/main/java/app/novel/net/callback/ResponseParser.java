/*
 * Turns a response envelope and its extracted ResultData into a typed result.
 */
package app.novel.net.callback;

/**
 * 解析网络请求回来的数据
 */
public interface ResponseParser<T> {
    T parse(JsonResult response, ResultData data);
}
