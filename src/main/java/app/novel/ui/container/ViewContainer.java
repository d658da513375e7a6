/*
 * Base holder for a ViewGroup that ViewContainerFactory builds at construction; subclasses define
 * recycle.
 */
package app.novel.ui.container;

import android.view.ViewGroup;

import app.novel.ui.factory.ViewContainerFactory;

public abstract class ViewContainer {
    public ViewGroup container = ViewContainerFactory.createContainer();

    public abstract ViewContainer recycle();
}
