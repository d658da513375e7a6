/*
 * Marker interface that adds nothing beyond JsonModel for bookmark list types.
 */
package app.bookmark;

import app.novel.sdk.wire.JsonModel;

public interface BookmarkListOrBuilder extends JsonModel {
}
