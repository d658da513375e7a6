/*
 * Holds one mutable static int, modeFlag, shared across the program.
 */
package app.reader.tts;

public abstract class TtsModeFlags {

    public static int modeFlag;
}
