package app.core.common.base.generic;

/**
 * Common base of the parsers and helpers that work on values of type T.
 */
public abstract class TypedBase<T> {
}
