/*
 * Marker interface with no methods, implemented by the base tab fragment.
 */
package novel.tab.fragment;

public interface NovelTabCallback {
}
