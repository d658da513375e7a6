/*
 * Clears the controller's chapters, then posts a ReaderUiTask to the activity's UI thread, only if
 * a reader is present.
 */
package app.reader.menu2;

public class ReaderUiHelper {
    public final ReaderMenuController owner;

    public void clearAndRunOnUi() {
        this.owner.chapters = null;
        if (this.owner.reader != null) {
            this.owner.reader.getActivity().runOnUiThread(new ReaderUiTask(this));
        }
    }

    public ReaderUiHelper(ReaderMenuController readerMenuController) {
        this.owner = readerMenuController;
    }
}
