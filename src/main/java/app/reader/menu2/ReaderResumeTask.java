package app.reader.menu2;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderResumeTask implements Runnable {
    public final FBReader reader;

    @Override
    public void run() {
        // A null reader is skipped; J0() then v0() run only when y0() is true.
        if (this.reader != null && this.reader.y0()) {
            this.reader.J0();
            this.reader.v0();
        }
    }

    public ReaderResumeTask(FBReader fBReader) {
        this.reader = fBReader;
    }
}
