/*
 * Holds one mutable static int, runFlag, shared across the program.
 */
package app.reader.tts;

public abstract class TtsRunFlags {

    public static int runFlag;
}
