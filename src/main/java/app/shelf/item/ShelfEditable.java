package app.shelf.item;

/**
 * 可编辑书架项目接口
 */
public interface ShelfEditable extends ShelfCheckable {
}
