/*
 * Ad model implementing BaseBrowserInterface whose only state is position.
 */
package app.novel.ad.model;

import app.novel.core.BaseBrowserInterface;

public class SlotAdItem implements BaseBrowserInterface {

	public int position;

}
