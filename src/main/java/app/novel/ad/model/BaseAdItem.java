/*
 * Empty ad model type that only implements BaseBrowserInterface.
 */
package app.novel.ad.model;

import app.novel.core.BaseBrowserInterface;

public class BaseAdItem implements BaseBrowserInterface {
}
