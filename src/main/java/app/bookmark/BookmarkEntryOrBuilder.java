package app.bookmark;

import sdk.common.core.message.lite.JsonModel;

/**
 * Adds no members beyond JsonModel. BookmarkEntryBuilder implements it.
 */
public interface BookmarkEntryOrBuilder extends JsonModel {
}
