/*
 * Receiver for a float value and a separate text string.
 */
package app.coin;

public interface ValueSetter {

    void setValue(float value);

    void setText(String text);
}
