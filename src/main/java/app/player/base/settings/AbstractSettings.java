/*
 * Empty abstract base that only adds the BaseBrowserInterface type.
 */
package app.player.base.settings;

import app.novel.core.BaseBrowserInterface;

public abstract class AbstractSettings implements BaseBrowserInterface {

}
