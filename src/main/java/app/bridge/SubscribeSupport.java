/*
 * Adds nothing to BaseContextPresenter; it only passes the BaseComponent to its constructor.
 */
package app.bridge;

import app.base.BaseComponent;
import org.jetbrains.annotations.NotNull;

public final class SubscribeSupport extends BaseContextPresenter {
    public SubscribeSupport(@NotNull BaseComponent baseComponent) {
        super(baseComponent);
    }
}
