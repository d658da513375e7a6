/*
 * Empty abstract class that adds no state or behavior to subclasses.
 */
package app.reader.core.impl;

public abstract class ReaderComponent {
}
