/*
 * Marker interface that adds nothing beyond JsonModel for bookmark entry types.
 */
package app.bookmark;

import app.novel.sdk.wire.JsonModel;

public interface BookmarkEntryOrBuilder extends JsonModel {
}
