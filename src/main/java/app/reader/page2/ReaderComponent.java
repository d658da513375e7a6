package app.reader.page2;

import reader.core.engine.base.action.ActionHost;

/**
 * Base for actions that need the presenter. Subclasses reach it through the final controller
 * field.
 */
public abstract class ReaderComponent extends ActionHost.TtsBridgeAction {
    public final ReaderPresenter controller;

    public ReaderComponent(ReaderPresenter controller) {
        this.controller = controller;
    }
}
