/*
 * Declares an empty callback interface extending BaseBrowserInterface.
 */
package app.player.callback;

import app.novel.core.BaseBrowserInterface;

public interface ChapterCallback extends BaseBrowserInterface {
}
