/*
 * Empty abstract base that only adds the BaseBrowserInterface type.
 */
package app.player.base.helper;

import app.novel.core.BaseBrowserInterface;

public abstract class AbstractHelper implements BaseBrowserInterface {	
	
}
