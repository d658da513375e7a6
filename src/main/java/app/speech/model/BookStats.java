/*
 * Mutable holder for a single count, used by BookInfo as its progress.
 */
package app.speech.model;

public class BookStats {

    public int count;
}
