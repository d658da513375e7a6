/*
 * Final class whose constructor takes a ContentPresenter but keeps no state.
 */
package app.reader.core.bridge.wrapper;

import app.media.player.presenter.ContentPresenter;

public final class ContextHolder {

    public ContextHolder(ContentPresenter context) {

    }
}
