package app.base.bridge;

import app.bridge.LabelProvider;

/**
 * The host gives no title or subtitle of its own for the mini-program screens.
 */
public class DefaultLabelProvider implements LabelProvider {

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
