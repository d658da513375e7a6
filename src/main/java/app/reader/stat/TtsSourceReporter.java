/*
 * Copies the current tone key from TtsReportLogger into the shared reader stat flow as its source
 * field, provided the flow exists.
 */
package app.reader.stat;

import android.text.TextUtils;

public class TtsSourceReporter implements Runnable {

    public final ReaderStat holder;

    public TtsSourceReporter(ReaderStat rs) {
        holder = rs;
    }

    @Override
    public void run() {

        if (holder.flowData == null) {
            return;
        }
        final String ts = TtsReportLogger.getInstance().getToneSelectedInfo();
        // A null or empty key writes nothing, so any earlier source value stays.
        if (!TextUtils.isEmpty(ts)) {
            try {
                holder.flowData.put("source", ts);
            } catch (Exception ignored) {
            }
        }
    }
}
