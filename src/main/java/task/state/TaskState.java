package task.state;

/**
 * Constants carry no data; reordering them changes each constant's ordinal value.
 */
public enum TaskState {
    WAITING,    // 等待中
    RUNNING,    // 进行中
    COMPLETE;   // 完成后
}
