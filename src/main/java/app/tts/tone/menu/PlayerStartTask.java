package app.tts.tone.menu;

import app.reader.page2.TtsManager;

public class PlayerStartTask implements Runnable {
    public PlayerStartTask(AiRoleToneController aiRoleToneController) {
    }

    @Override
    public void run() {
        // Stops playback first, then detaches the listeners matching the class of the
        // tone controller, which listens to the countdown itself.
        TtsManager.getInstance().stopPlayer();
        TtsManager.getInstance().removeListenerByClass(AiRoleToneController.class);
    }
}
