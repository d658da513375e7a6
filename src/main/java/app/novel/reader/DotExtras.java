/*
 * Abstract base for BaseBrowserInterface implementations; it declares no members of its own.
 */
package app.novel.reader;

import app.novel.core.BaseBrowserInterface;

public abstract class DotExtras implements BaseBrowserInterface {
}
