/*
 * Tags the shared reader stat flow with page "tts_outreader" when it runs for the same book while
 * TTS mode is off; in any other case the flow is left unchanged.
 */
package app.reader.stat;

import reader.playback.ReaderPlayback;

public class TtsOutReaderReporter implements Runnable {

    public final ReaderStat holder;

    public TtsOutReaderReporter(ReaderStat rs) {
        holder = rs;
    }

    @Override
    public void run() {
        if (holder.flowData == null
                || !ReaderPlayback.getInstance().isSameBook()) {
            return;
        }
        if (holder.isTtsMode) return;
        try {
            holder.flowData.put("page", "tts_outreader");
        } catch (Exception ignored) {
        }
    }
}
