/*
 * Reader action that starts text-to-speech by calling the presenter's startTts.
 */
package app.reader.page2;

public class TtsStartAction extends ReaderComponent {

  public TtsStartAction(ReaderPresenter controller) {
    super(controller);
  }

  @Override
  public void execute(Object... params) {
    controller.startTts();
  }
}
