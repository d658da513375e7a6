package app.bridge;

/**
 * A command on a program's audio track (play, pause); its callback hears whether it was done.
 */
public final class AudioCommand {

    private AudioCommand() {
    }

    public interface Callback {
        void onDone(boolean success);
    }
}
