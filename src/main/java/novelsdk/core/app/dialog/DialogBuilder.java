/*
 * Collects status-bar values through chained setters and copies them into a fresh DialogParams on
 * each build, so later setter calls never change params already built.
 */
package novelsdk.core.app.dialog;

/**
 * Builds a DialogParams; one builder can build several, each a copy of its values at that time.
 */
public class DialogBuilder {
    private int countValue;
    private int maxValue;
    private boolean countEnabled;
    private boolean maxEnabled;
    private boolean flagEnabled;

    public DialogBuilder countEnabled(boolean enabled) {
        countEnabled = enabled;
        return this;
    }

    public DialogBuilder maxEnabled(boolean enabled) {
        maxEnabled = enabled;
        return this;
    }

    public DialogBuilder flagEnabled(boolean enabled) {
        flagEnabled = enabled;
        return this;
    }

    public DialogBuilder countValue(int value) {
        countValue = value;
        return this;
    }

    public DialogBuilder maxValue(int value) {
        maxValue = value;
        return this;
    }

    /**
     * Values never set stay false or 0, for which BaseDialog2.show draws a transparent status bar,
     * leaves the navigation bar alone and clears the dark icons.
     */
    public DialogParams build() {
        DialogParams params = new DialogParams();
        params.countValue = countValue;
        params.maxValue = maxValue;
        params.countEnabled = countEnabled;
        params.maxEnabled = maxEnabled;
        params.flagEnabled = flagEnabled;
        return params;
    }
}
