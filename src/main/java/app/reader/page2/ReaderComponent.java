/*
 * Base class for action-map actions that need the shared ReaderPresenter, which is kept in the
 * final controller field.
 */
package app.reader.page2;

import app.reader.text.config.action.ActionMap;

public abstract class ReaderComponent extends ActionMap.Action {
    public final ReaderPresenter controller;

    public ReaderComponent(ReaderPresenter controller) {
        this.controller = controller;
    }
}
