package app.novel.reader;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Fixes the type argument Map<String, String> for TypeToken.
 */
public final class ChapterAttrs extends TypeToken<Map<String, String>> {
}
