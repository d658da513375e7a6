/*
 * Empty abstract base type with no fields or methods, so it defines no behaviour for subclasses.
 */
package app.media.model;

public abstract class AbstractHandler {
}
