package app.shelf.item;

/**
 * 书架项目标记接口
 */
public interface ShelfMarker {
}
