package app.reader.page2;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Turns the reader to one colour profile (the backgrounds "simple", "eye_friendly", "parchment",
 * "memory", "darkyellow", "gray", and "defaultDark" for the night) and draws the page again.
 */
public class ColorProfileAction extends ReaderComponent {
    public final String profile;

    public ColorProfileAction(ReaderPresenter controller, String profile) {
        super(controller);
        this.profile = profile;
    }

    @Override
    public void execute(Object... params) {
        controller.setTheme(profile);
        FBReader reader = controller.getFbReader();
        if (reader != null) {
            reader.repaint();
        }
    }
}
