/*
 * Static SDK settings: all three debug flags resolve to false, channel and source start empty, and
 * a fixed tag is provided.
 */
package app.novel.sdk;

public abstract class NovelSdkConfig {
    public static final Boolean DEBUG_DEFAULT = false;

    public static final Boolean DEBUG_FLAG =
            DEBUG_DEFAULT;

    public static final Boolean DEBUG_ENABLED = DEBUG_FLAG;

    public static String channel = "";

    public static String source = "";

    public static String SDK_TAG = "unionnovelsdk";
}
