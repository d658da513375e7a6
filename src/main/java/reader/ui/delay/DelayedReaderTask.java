package reader.ui.delay;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Posted by LoadingOverlay.hide one second after the loading view goes: the reader is drawn again
 * and may post the next one.
 */
public class DelayedReaderTask implements Runnable {
    public final FBReader.m owner;

    public DelayedReaderTask(FBReader.m owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FBReader reader = owner.this$0;
        FBReader.setRedrawPending(reader, false);
        reader.repaint();
    }
}
