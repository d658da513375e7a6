/*
 * Keeps stream entries keyed by package file name in a concurrent map and runs their flushing and
 * closing on a dedicated handler thread. getOrCreate makes sure an entry exists with its buffer
 * and reader; write hands the latest chunk to an existing entry, which schedules a flush once
 * reading has started; open stores a new, already started entry or, if one exists, finishes it.
 * Entry methods are synchronized, so its flags change one caller at a time.
 */
package app.bridge;

import android.os.Handler;
import android.os.HandlerThread;

import app.core.base.runtime.feature.permission.AppBrandUtils;

import java.util.concurrent.ConcurrentHashMap;

public class StreamCache  {

  public class Entry {

    /**
     * Only the latest buffer reference and end offset are kept; offset 10 and len 90 give
     * totalLength 100. Before startReading has run, data just waits and no flush is posted.
     */
    public synchronized void append(byte[] data, int offset, int len) {
      if (closed) {
        return;
      }

      this.data = data;
      this.totalLength = offset + len;
      if (started) {
        StreamCache.getHandler(StreamCache.this).post(new BufferFlushTask(this));
      }
    }

    /**
     * Returns true only on the first call for an open entry and posts one flush then; a closed or
     * already started entry returns false.
     */
    public synchronized boolean startReading() {
      if (closed || started) {
        return false;
      }

      started = true;
      StreamCache.getHandler(StreamCache.this).post(new BufferFlushTask(this));
      return true;
    }

    public BufferStream buffer;
    public StreamReader reader;
    public byte[] data;
    public boolean started = false;
    public boolean closed;
    
    public Entry(String path) {
    }
    public volatile int state;

    /**
     * Builds the buffer and its reader lazily; later calls keep the existing pair.
     */
    public synchronized void prepare() {
      if (reader == null) {
        buffer = new BufferStream();
        reader = new StreamReader(buffer);
      }
    }

    /**
     * Only the first call has effect: it marks the entry closed, turning later append and
     * startReading into no-ops, and posts the reader's closing to the handler thread so it runs
     * after flushes already queued there.
     */
    public synchronized void finish() {
      if (closed) {
        return;
      }

      closed = true;

      if (reader != null) {
        StreamCache.getHandler(StreamCache.this).post(new Runnable() {
          @Override
          public void run() {
            ArchiveUtils.closeReader(reader);
          }
        });
      }
    }


    public volatile int totalLength;
  }

  public ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<String, Entry>();
  public Handler handler;

  public StreamCache() {
    // Each cache owns its own handler thread; shutdown quits its looper with quitSafely, so
    // messages already due still run.
    HandlerThread ht = AppBrandUtils.newHandlerThread("StreamCache");
    handler = new Handler(ht.getLooper());
  }

  public static Handler getHandler(StreamCache cache) {
    return cache.handler;
  }


  public Entry getOrCreate(PkgFile file, byte[] data) {
    try {
      String path = file.getFileName();
      Entry item = entries.get(path);
      if (item == null) {
        item = new Entry(path);
        // putIfAbsent settles a race with another caller: if an entry was stored first, that one
        // is prepared and returned instead of the new one.
        Entry old = entries.putIfAbsent(path, item);
        if (old != null) {
          old.prepare();
          return old;
        }
      }

      item.prepare();
      return item;
    } catch (Exception e) {
      // Any exception during lookup or preparation is printed and turned into a null return.
      e.printStackTrace();
      return null;
    }
  }

  public void shutdown() {
    if (handler != null && handler.getLooper() != null) {
      handler.getLooper().quitSafely();
    }
  }

  public void open(PkgFile file) {
    String path = file.getFileName();
    Entry item = entries.get(path);
    if (item == null) {
      Entry created = new Entry(path);
      created.startReading();
      // item is null when the new entry was stored; otherwise it is the entry that was already cached
      item = entries.putIfAbsent(path, created);
    }
    if (item != null) {
      item.finish();
    }
  }

  public void write(PkgFile file, byte[] data, int offset, int length) {
    String path = file.getFileName();
    Entry item = entries.get(path);
    // Writes for a file with no entry are dropped without notice.
    if (item == null) {
      return;
    }
    item.append(data, offset, length);
  }

  
}
