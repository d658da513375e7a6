package app.reader.clipboard;

/**
 * The reader's one switch for its timed text on the page; the start of auto-scrolling turns it
 * off (AutoFlipOffRunnable).
 */
public class TimedTextModel {
    public static TimedTextModel instance;
    public boolean enabled = true;

    public static TimedTextModel getInstance() {
        if (instance == null) {
            instance = new TimedTextModel();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
