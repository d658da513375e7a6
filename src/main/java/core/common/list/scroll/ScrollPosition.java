package core.common.list.scroll;

/**
 * Where a list stands: at its top, in between, or at its bottom.
 */
public enum ScrollPosition {
    TOP,
    MIDDLE,
    BOTTOM
}
