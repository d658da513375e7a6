/*
 * Holds one shared static int, zero until some code assigns it.
 */
package app.novel.shelf.dialog;

/**
 * 书架相关的运行时状态字段
 */
public abstract class ShelfStateHolder {
    public static int state;
}
