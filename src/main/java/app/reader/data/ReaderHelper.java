/*
 * An empty class with no fields or methods.
 */
package app.reader.data;

public class ReaderHelper {
}
