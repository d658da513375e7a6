package app.bridge;

/**
 * Short stack traces for error reports.
 */
public class StackTraceUtil {

    /**
     * The throwable's own line, then at most count frames starting at frame start.
     */
    public static String getStackInfo(Throwable t, int start, int count) {
        StringBuilder sb = new StringBuilder(String.valueOf(t));
        StackTraceElement[] frames = t.getStackTrace();
        for (int i = start; i < frames.length && i < start + count; i++) {
            sb.append("\n\tat ").append(frames[i]);
        }
        return sb.toString();
    }
}
