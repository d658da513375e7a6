/*
 * Checked exception with no fields or message of its own.
 */
package app.reader.tap;

public class ReaderException extends Exception {
}
