/*
 * Empty abstract base type with no state or methods.
 */
package app.reader.model;

public abstract class BaseTask{

}
