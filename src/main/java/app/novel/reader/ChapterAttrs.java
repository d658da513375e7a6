package app.novel.reader;

import app.novel.core.sdk.json.reflect.TypeTokenBase;

import java.util.Map;

/**
 * Fixes the type argument Map<String, String> for TypeTokenBase.
 */
public final class ChapterAttrs extends TypeTokenBase<Map<String, String>> {
}
