/*
 * Writes the not-yet-written part of a cache entry's data to that entry's writer, then records how
 * far the entry has been written.
 */
package app.bridge;

import java.io.IOException;

public class FileWriteTask implements Runnable {

    public final StreamCacheManager.CacheEntry state;

    public FileWriteTask(StreamCacheManager.CacheEntry entry) {
        this.state = entry;
    }

    @Override
    public void run() {
        if (this.state.writtenLength < this.state.length) {
            try {
                int max = this.state.length;
                // For example, with length 10 and writtenLength 4, this writes 6 bytes starting at
                // offset 4; if the write throws, writtenLength is left unchanged.
                this.state.writer.write(this.state.data, this.state.writtenLength, max - this.state.writtenLength);
                this.state.writtenLength = max;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
