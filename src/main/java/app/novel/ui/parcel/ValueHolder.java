/*
 * Holds a single public mutable int that starts at 2.
 */
package app.novel.ui.parcel;

import app.novel.core.BaseBrowserInterface;

public class ValueHolder<T> implements BaseBrowserInterface {

    public int value = 2;
}
