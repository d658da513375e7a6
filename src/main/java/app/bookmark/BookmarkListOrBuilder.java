package app.bookmark;

import sdk.common.core.message.lite.JsonModel;

/**
 * Adds no members beyond JsonModel. BookmarkListBuilder implements it.
 */
public interface BookmarkListOrBuilder extends JsonModel {
}
