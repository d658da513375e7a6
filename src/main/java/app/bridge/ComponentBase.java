package app.bridge;

import app.base.BaseComponent;

/**
 * A page-level component of the program: it acts on the program's views through the component it
 * is made with (the activity in front).
 */
public abstract class ComponentBase {

    protected final BaseComponent context;

    public ComponentBase(BaseComponent context) {
        this.context = context;
    }

    public void hideAnchorButton() {
    }

    public void showAnchorButton() {
    }
}
