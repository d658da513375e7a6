/*
 * Renders a slice of a throwable's stack trace as one space-separated line.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

public final class StackTraceFormatter {
    // Joins up to count frames beginning at start, separated by spaces
    @kotlin.jvm.JvmStatic
    @NotNull
    public static final String getStackInfo(@NotNull Throwable throwable, int start, int count) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        StringBuilder builder = new StringBuilder();
        // The end is clamped to the trace length; for example, start 2 and count 5 on a 4-frame
        // trace give end 4, so frames 2 and 3 are joined.
        int end = start + count;
        if (end > stackTrace.length) {
            end = stackTrace.length;
        }
        // If start is at or beyond end, the result is empty; start must not be negative.
        if (start < end) {
            builder.append(stackTrace[start]);
            while (true) {
                start++;
                if (start >= end) {
                    break;
                }
                builder.append(" ");
                builder.append(stackTrace[start]);
            }
        }
        return builder.toString();
    }
}
