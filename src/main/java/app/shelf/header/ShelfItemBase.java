package app.shelf.header;

/**
 * 书架项目标记接口
 */
public interface ShelfItemBase {
}
