package app.tts.tone.menu;

/**
 * Redraws the tone menu; postRefresh posts it to the reader's task queue.
 */
public class BaseListener implements Runnable {

    public final AiRoleToneController controller;

    public BaseListener(AiRoleToneController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.refreshUi();
    }
}
