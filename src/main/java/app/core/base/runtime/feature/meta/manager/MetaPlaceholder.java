/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package app.core.base.runtime.feature.meta.manager;

public class MetaPlaceholder {
}
