package app.searchbox.novel.core.impl;

import app.searchbox.novel.shelf.data.NovelComponent;

/**
 * The base of the novel components the host registers on the bridge.
 */
public abstract class NovelComponentImpl implements NovelComponent {
}
