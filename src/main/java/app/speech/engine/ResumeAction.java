/*
 * Reader action that ignores its arguments and resumes the controller whenever it is executed.
 */
package app.speech.engine;

import app.reader.page2.ReaderComponent;
import app.reader.page2.ReaderPresenter;

public class ResumeAction extends ReaderComponent {
    public ResumeAction(ReaderPresenter presenter) {
        super(presenter);
    }

    @Override
    public void execute(Object... args) {
        this.controller.resume();
    }
}
