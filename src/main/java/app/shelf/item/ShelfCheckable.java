package app.shelf.item;

/**
 * 可勾选（批量删除/选择）书架项目接口
 */
public interface ShelfCheckable {

    /**
     * 设置勾选框选中状态
     *
     * @param checked 是否选中
     */
    void setCheckBoxSelected(boolean checked);

    /**
     * 检查勾选框是否选中
     *
     * @return true表示已选中
     */
    boolean isCheckBoxSelected();
}
