/*
 * Empty abstract class; subclasses inherit nothing from it but the type.
 */
package app.reader.core.api;

public abstract class ReaderBase {
}
