/*
 * Base type whose subclasses each report a type string through getType.
 */
package app.novel.module;

import app.novel.core.BaseBrowserInterface;

public abstract class NamedModule implements BaseBrowserInterface {
    public abstract String getType();
}
