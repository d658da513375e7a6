package app.novel.sdk.wire;

/**
 * Base of the message builders; each builder copies itself through clone().
 */
public abstract class DotExtras<M, B extends DotExtras<M, B>> implements Cloneable {
}
