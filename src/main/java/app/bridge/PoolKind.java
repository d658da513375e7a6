package app.bridge;

/**
 * Marks which pool a task belongs to; the kinds in ThreadPools have no members.
 */
public interface PoolKind {
}
