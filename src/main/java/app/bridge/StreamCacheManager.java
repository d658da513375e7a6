/*
 * Caches package files as pipe streams keyed by file name, feeding each one from a background
 * handler thread. Data arrives through appendData, which stores the latest buffer on the matching
 * entry and, once loading has started, queues a FileWriteTask on the handler. openStream hands out
 * an entry's read side at most once. close queues the writer's closing behind earlier tasks on the
 * same thread.
 */
package app.bridge;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import app.core.base.runtime.feature.permission.AppBrandUtils;

public class StreamCacheManager {
    /**
     * Shared across threads; putIfAbsent below keeps one entry per file name even under concurrent
     * creation.
     */
    public ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();
    public Handler handler;

    public StreamCacheManager() {
        HandlerThread thread = AppBrandUtils.newHandlerThread("StreamCache");
        // Every write and close task runs on this one looper, so tasks run in the order they were
        // posted.
        this.handler = new Handler(thread.getLooper());
    }

    public InputStream openStream(PkgFile path) {
        String key = path.getFileName();
        CacheEntry entry = this.entries.get(key);
        if (entry == null) {
            entry = getOrCreateEntry(path, null);
        }
        if (entry == null) {
            return null;
        }
        // startLoading succeeds only for the first caller on an open entry, so a second openStream
        // for the same file, or one after close, returns null.
        if (entry.startLoading()) {
            return entry.stream;
        }
        return null;
    }

    public CacheEntry getOrCreateEntry(PkgFile path, byte[] data) {
        try {
            String key = path.getFileName();
            CacheEntry entry = this.entries.get(key);
            if (entry == null) {
                CacheEntry newEntry = new CacheEntry(key);
                // If another thread inserted first, its entry is used and the new one is
                // discarded.
                CacheEntry existing = this.entries.putIfAbsent(key, newEntry);
                if (existing != null) {
                    newEntry = existing;
                }
                newEntry.open();
                entry = newEntry;
            } else {
                entry.open();
            }
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void quit() {
        if (this.handler != null && this.handler.getLooper() != null) {
            // quitSafely lets messages that are already due run before the looper stops, while
            // later ones are dropped.
            this.handler.getLooper().quitSafely();
        }
    }

    public void prepareEntry(PkgFile info) {
        String key = info.getFileName();
        CacheEntry entry = this.entries.get(key);
        if (entry == null) {
            entry = new CacheEntry(key);
            entry.startLoading();
            // putIfAbsent returns null when the new entry was stored, so that fresh entry stays
            // started and open; only an entry that already existed is closed.
            entry = this.entries.putIfAbsent(key, entry);
        }
        if (entry != null) {
            entry.close();
        }
    }

    public void appendData(PkgFile info, byte[] data, int offset, int size) {
        String key = info.getFileName();
        CacheEntry entry = this.entries.get(key);
        // Data for a file with no entry is dropped.
        if (entry != null) {
            entry.appendData(data, offset, size);
        }
    }

    public class CacheEntry {
        public volatile int writtenLength;
        public PipeInputStream stream;
        public PipeOutputStream writer;
        public byte[] data;
        public volatile int length;
        public boolean started = false;
        public boolean closed;

        public CacheEntry(String path) {
        }

        public synchronized void open() throws IOException {
            // Creating the pipe only when writer is null makes repeated open calls harmless.
            if (this.writer == null) {
                this.stream = new PipeInputStream();
                this.writer = new PipeOutputStream(this.stream);
            }
        }

        public synchronized void appendData(byte[] data, int offset, int size) {
            if (!this.closed) {
                // Keeps a reference to the caller's array, not a copy, and length marks the end of
                // valid bytes: offset 100 with size 50 gives 150.
                this.data = data;
                this.length = offset + size;
                // Before startLoading, data is only stored; startLoading then posts the first
                // write task itself.
                if (this.started) {
                    StreamCacheManager.this.handler.post(new FileWriteTask(this));
                }
            }
        }

        public synchronized boolean startLoading() {
            // Both flags make this a one-shot switch that returns true at most once per entry.
            if (this.closed || this.started) {
                return false;
            }
            this.started = true;
            StreamCacheManager.this.handler.post(new FileWriteTask(this));
            return true;
        }

        public synchronized void close() {
            if (!this.closed) {
                this.closed = true;
                if (this.writer != null) {
                    // Closing on the handler thread lets write tasks already queued run before the
                    // writer is closed.
                    StreamCacheManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ArchiveUtils.closeQuietly(writer);
                        }
                    });
                }
            }
        }
    }

}
