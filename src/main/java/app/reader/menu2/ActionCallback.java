/*
 * Lets a caller hand over one action as an object and trigger it later through invoke.
 */
package app.reader.menu2;

/**
 * 无参、无返回值的回调接口。
 */
public interface ActionCallback {
    void invoke();
}
