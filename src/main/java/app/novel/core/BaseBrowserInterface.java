package app.novel.core;

/**
 * Marks the classes that shrinking must keep as they are (models read by reflection, bridges
 * called from web pages). It has no members.
 */
public interface BaseBrowserInterface {
}
