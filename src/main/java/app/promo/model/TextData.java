/*
 * Holds one text string, with no parsing or logic of its own.
 */
package app.promo.model;

public class TextData {
    public String text;
}
