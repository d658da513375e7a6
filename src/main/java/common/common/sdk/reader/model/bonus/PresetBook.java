package common.common.sdk.reader.model.bonus;

/**
 * The book the app puts on a new user's shelf by itself. The shelf still counts a user whose only
 * book is this one as new. This app ships no such book, so the gid stays 0 (none).
 */
public class PresetBook {
    public static long presetGid;
}
