package app.ipc.marker;

/**
 * 标记接口。
 * 该接口本身不定义任何方法，仅作为类型标识使用。
 */
public interface ProcessMarker { }
