package novelsdk.core.app.dialog;

/**
 * One status-bar setting for BaseDialog2: the bar colour (maxValue, drawn when maxEnabled), the
 * navigation bar colour (countValue, drawn when countEnabled) and whether the bar's icons are dark
 * (flagEnabled, for a light bar).
 */
public class DialogParams {
    public int countValue;
    public int maxValue;
    public boolean countEnabled;
    public boolean maxEnabled;
    public boolean flagEnabled;
}
