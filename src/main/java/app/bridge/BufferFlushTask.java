package app.bridge;

import java.io.IOException;

/**
 * Writes the part of an entry's buffer that lies between its written position
 * [state] and [totalLength] to the entry's stream.
 */
public class BufferFlushTask implements Runnable {

    /** The buffer entry whose data should be flushed to the stream. */
    public final StreamCache.Entry bufferEntry;

    /** Creates a new BufferFlushTask. */
    public BufferFlushTask(StreamCache.Entry entry) {
        this.bufferEntry = entry;
    }

    /**
     * Flushes buffered data to the stream writer if the stream has not yet
     * reached its declared total length. An IOException is only printed.
     */
    @Override
    public void run() {
        // Nothing is pending once the written position has reached or passed the declared length.
        if (bufferEntry.state >= bufferEntry.totalLength) {
            return;
        }
        try {
            int targetState = bufferEntry.totalLength;
            // Writes only the unwritten tail. For example, state 100 and totalLength 250 write 150
            // bytes starting at offset 100.
            bufferEntry.reader.write(
                    bufferEntry.data,
                    bufferEntry.state,
                    targetState - bufferEntry.state);
            // Advanced only after the write succeeds, so a failed write leaves the same range
            // pending for a later run.
            bufferEntry.state = targetState;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
