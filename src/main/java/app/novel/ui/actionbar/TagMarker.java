/*
 * Interface with no members, usable only as a type tag.
 */
package app.novel.ui.actionbar;

public interface TagMarker {
    // marker
}
