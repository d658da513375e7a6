/*
 * Small static helpers that join strings for log lines, SQL text and file names, so callers stay
 * short. Most methods come in several names with the same body. One group starts a StringBuilder
 * from a text, and one joins two or more values into a String. Another appends to a builder the
 * caller owns and returns its text, and one writes a column name and then an operator for SQL
 * selections. The last group writes the joined text to Logcat at debug level, with the tag as the
 * final argument. Nothing is kept between calls.
 */
package app.base.util.log;

import android.util.Log;

import org.json.JSONObject;

import java.io.File;

/**
 * The string-building snippets the reader's code shares: each starts a builder or appends its
 * arguments in the order given. The log* forms that take a tag last write the text at debug level.
 */
public final class Logger {

    /**
     * No instances; every member is static.
     */
    private Logger() {
    }

    // Start a builder with a text.

    public static StringBuilder newBuilder(String text) {
        // A null text throws NullPointerException, as StringBuilder(String) does. Every
        // one-argument starter down to resolvePath behaves the same way.
        return new StringBuilder(text);
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startLog(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startMessage(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder buildMessage(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder buildCountPrefix(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newLog(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newLogBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newMessage(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder formatMessage(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder format(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder log(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder resolvePath(String path) {
        return new StringBuilder(path);
    }

    /**
     * Unlike the one-argument form, this starts empty and appends, so a null text becomes "null"
     * instead of throwing; newBuilder(42, "x") gives "42x".
     */
    public static StringBuilder newBuilder(Object text, String more) {
        return new StringBuilder().append(text).append(more);
    }

    /**
     * The text must not be null, while value may be null and is written as "null".
     */
    public static StringBuilder buildMessage(String text, Object value) {
        return new StringBuilder(text).append(value);
    }

    // Join two values into a text.

    public static String buildMessage(long value, String suffix) {
        // The long is written in decimal: buildMessage(3, " items") gives "3 items".
        return value + suffix;
    }

    public static String concat(Object first, Object second) {
        // String.valueOf keeps a null first value from failing and writes "null"; a null second
        // value is also written as "null".
        return String.valueOf(first) + second;
    }

    public static String format(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String log(String text, Object value) {
        // Plain concatenation: log("id=", 7) gives "id=7".
        return text + value;
    }

    public static String logConcat(String text, Object value) {
        return text + value;
    }

    public static String concatKey(String prefix, Object value) {
        return prefix + value;
    }

    public static String joinKey(Object value, String suffix) {
        return value + suffix;
    }

    public static String joinTag(String prefix, String tag) {
        return prefix + tag;
    }

    public static String join(String first, Object second) {
        return first + second;
    }

    public static String joinParts(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String appendSuffix(Object text, String suffix) {
        return text + suffix;
    }

    public static String withSuffix(Object value, String suffix) {
        return value + suffix;
    }

    public static String padLeft(String text, String pad) {
        // Appends pad after text, so padLeft("ab", "--") gives "ab--".
        return text + pad;
    }

    public static String getValueOrDefault(Object value, String suffix) {
        return value + suffix;
    }

    public static String longKey(long value, String suffix) {
        return value + suffix;
    }

    public static String toGidString(long gid, String suffix) {
        // Works like longKey: toGidString(12, ":a") gives "12:a".
        return gid + suffix;
    }

    public static String formatCount(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String formatDuration(long duration, String suffix) {
        return duration + suffix;
    }

    public static String formatSize(long size, String unit) {
        return size + unit;
    }

    public static String notifyPluginEvent(String event, String suffix) {
        return event + suffix;
    }

    // Join three or more values.

    public static StringBuilder log(String text, Object value, String more) {
        // Returns the builder, not a String, so the caller can keep appending; log("a", 1,
        // "b").toString() gives "a1b".
        return new StringBuilder(text).append(value).append(more);
    }

    public static StringBuilder concatBuilder(String text, Object value, String more) {
        return new StringBuilder(text).append(value).append(more);
    }

    public static String join(Object first, String separator, Object second) {
        // The separator goes between the two values: join(1, "-", 2) gives "1-2".
        return first + separator + second;
    }

    public static String joinParts(Object first, String separator, Object second) {
        return first + separator + second;
    }

    public static String joinTimes(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String concatParts(String first, Object second, String third) {
        return first + second + third;
    }

    public static String buildFileName(StringBuilder path, String type, String extension) {
        // Appends to the caller's builder, so path still holds the type and extension after the
        // call.
        return path.append(type).append(extension).toString();
    }

    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        // The five parts are appended in argument order. A null first part throws, and later nulls
        // become "null".
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder join(String a, String b, Object c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    // Append to a builder the caller holds, then give the text.

    public static String concat(StringBuilder sb, Object value, String suffix) {
        // The caller's builder is changed and stays changed, so calling twice with the same sb
        // repeats the suffix. Example: sb "n=", value 5, suffix ";" gives "n=5;".
        return sb.append(value).append(suffix).toString();
    }

    public static String format(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendSuffix(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendLogId(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendGid(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendLongTo(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendFields(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendWithUnit(StringBuilder sb, long value, String unit) {
        return sb.append(value).append(unit).toString();
    }

    public static String buildLabel(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String buildString(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String closeBuilder(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String joinValue(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String joinPath(StringBuilder sb, String separator, String name) {
        // The separator comes before the name: sb "/data", "/", "a.db" gives "/data/a.db".
        return sb.append(separator).append(name).toString();
    }

    public static String joinPaths(StringBuilder sb, String separator, String name) {
        return sb.append(separator).append(name).toString();
    }

    public static String end(StringBuilder sb, String type, String extension) {
        return sb.append(type).append(extension).toString();
    }

    public static StringBuilder appendAll(StringBuilder sb, String a, String b, String c, String d) {
        // Returns the same builder it was given, after appending a to d in order.
        return sb.append(a).append(b).append(c).append(d);
    }

    public static void appendColumns(StringBuilder sql, String column, String type, String nextColumn, String nextType) {
        // Writes two column definitions in a row into the SQL builder. Any commas or spaces must
        // already be in the arguments.
        sql.append(column).append(type).append(nextColumn).append(nextType);
    }

    // SQL selections: a column's name, then the operator or separator.

    public static StringBuilder appendName(Object column, StringBuilder sb, String separator) {
        // An enum column is written by its constant name and anything else by String.valueOf, so a
        // null column becomes "null".
        return sb.append(nameOf(column)).append(separator);
    }

    public static StringBuilder appendColumn(Object column, StringBuilder sb, String operator) {
        return sb.append(nameOf(column)).append(operator);
    }

    public static StringBuilder appendClause(Object column, StringBuilder sb, String operator) {
        return sb.append(nameOf(column)).append(operator);
    }

    public static StringBuilder appendColumnClause(Object column, StringBuilder sb, String operator) {
        return sb.append(nameOf(column)).append(operator);
    }

    public static StringBuilder buildClause(Object column, StringBuilder sb, String operator) {
        return sb.append(nameOf(column)).append(operator);
    }

    public static String buildClause(Object owner, StringBuilder sb) {
        // Ends a selection built with the append methods above by returning the builder's current
        // text, leaving the builder as it is.
        return sb.toString();
    }

    public static String buildSelection(Object owner, StringBuilder sb) {
        return sb.toString();
    }

    public static String qualifyClause(Object owner, StringBuilder sb) {
        return sb.toString();
    }

    private static String nameOf(Object column) {
        // Enum.name() is used rather than toString, so an enum that overrides toString still gives
        // its declared name.
        return column instanceof Enum ? ((Enum<?>) column).name() : String.valueOf(column);
    }

    /** Whether a file stands at the path. */
    public static boolean isNotEmpty(String path) {
        // A null path gives false without touching the file system. The path may name a file or a
        // folder, since exists is true for both.
        return path != null && new File(path).exists();
    }

    // Debug lines with the tag last.

    public static void logJson(JSONObject json, StringBuilder sb, String tag) {
        // The JSON is appended through its toString, and the caller's builder keeps that text
        // afterwards.
        Log.d(tag, sb.append(json).toString());
    }

    public static void logWithTag(JSONObject json, StringBuilder sb, String tag) {
        Log.d(tag, sb.append(json).toString());
    }

    public static void logMessage(String text, Object value, String tag) {
        // text + value turns a null value into "null" before it is logged under tag.
        Log.d(tag, text + value);
    }

    public static void logTagged(String text, Object value, String tag) {
        Log.d(tag, text + value);
    }

    public static void logJoined(String text, Object value, String tag) {
        Log.d(tag, text + value);
    }
}
