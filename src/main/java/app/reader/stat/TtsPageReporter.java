/*
 * Tags the page of the shared reader stat flow for the same book. A run while ttsStarted is false
 * tags "tts_inreader" and sets the flag, so later runs tag "tts_backreader".
 */
package app.reader.stat;

import reader.playback.ReaderPlayback;

public class TtsPageReporter implements Runnable {

    public final ReaderStat holder;
    public final boolean skipReport;

    public TtsPageReporter(ReaderStat rs, boolean tr) {
        holder = rs;
        skipReport = tr;
    }

    @Override
    public void run() {

        if (holder.flowData == null
                || !ReaderPlayback.getInstance().isSameBook()) {
            return;
        }
        // skipReport is fixed at construction, so a true value makes every run do nothing.
        if (skipReport) {
            return;
        }
        try {
            if (holder.ttsStarted) {
                holder.flowData.put("page", "tts_backreader");
            } else {
                holder.flowData.put("page", "tts_inreader");
                ReaderStat.setTtsStarted(holder, true);
            }
        } catch (Exception ignored) {
        }
    }
}
