package app.reader.menu2;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderResumeTask implements Runnable {
    public final FBReader reader;

    @Override
    public void run() {
        // A null reader is skipped; relayoutPage() then repaint() run only when isReadingShown() is true.
        if (this.reader != null && this.reader.isReadingShown()) {
            this.reader.relayoutPage();
            this.reader.repaint();
        }
    }

    public ReaderResumeTask(FBReader fBReader) {
        this.reader = fBReader;
    }
}
