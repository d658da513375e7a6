/*
 * When run, pauses reading through the bridge and clears the shared timer start back to -1.
 */
package app.reader.cache;

public class ResetRunnable implements Runnable {
    public final TtsReadState state;

    @Override
    public void run() {
        ReaderBridge.getInstance().pauseReading();
        state.timerStart = -1;
    }

    public ResetRunnable(TtsReadState state) {
        this.state = state;
    }
}
