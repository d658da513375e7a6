package app.bridge;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A tee input stream that reports progress to an associated {@link ProgressListener}.
 *
 */
public final class ProgressTeeInputStream extends FilterInputStream {

  /**
   * Every byte read is copied here until this stream is closed. A write failure closes it but does
   * not fail the read.
   */
  public final OutputStream outputStream;
  @Nullable public final CountingOutputStream byteCounter;
  public final ProgressListener listener;
  @GuardedBy("this")
  @Nullable public byte[] buffer;
  @GuardedBy("this")
  public boolean reachedEof;
  @GuardedBy("this")
  public boolean closed;
  /**
   * The byteCounter value last passed on; onProgress gets only the change since then. For example,
   * a count of 5000 after 3000 reports 2000.
   */
  public long lastReportedBytes = 0;

  public ProgressTeeInputStream(InputStream inputStream, String contentLength, OutputStream outputStream, @Nullable CountingOutputStream byteCounter, ProgressListener listener) {
    super(inputStream);
    this.outputStream = outputStream;
    this.byteCounter = byteCounter;
    this.listener = listener;
    this.closed = false;
  }

  /**
   * Bytes are copied and reported as they are read, so rewinding would copy and report them twice.
   */
  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public void mark(int readLimit) {}

  @Override
  public void reset() {
    throw new UnsupportedOperationException("Mark not supported");
  }

  @Override
  public synchronized long skip(long byteCount) throws IOException {
    // Skipping reads through the stream instead of calling in.skip, so skipped bytes are still
    // copied and counted. The 1024-byte buffer is made once and reused.
    if (buffer == null) {
      buffer = new byte[1024];
    }

    byte[] buffer = this.buffer;
    long skipped = 0;
    while (skipped < byteCount) {
      int read = read(buffer, 0, (int) Math.min(buffer.length, byteCount - skipped));
      if (read == -1) {
        break;
      }
      skipped += read;
    }
    return skipped;
  }

  @Override
  public int read() throws IOException {
    try {
      int read = handleReadResult(in.read());
      if (read != -1) {
        listener.onBytesRead(1);
        writeByte(read);
      }
      return read;
    } catch (IOException e) {
      listener.onError(e);
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    try {
      int read = handleReadResult(in.read(buffer, byteOffset, byteCount));
      if (read != -1) {
        listener.onBytesRead(read);
        writeToOutput(buffer, byteOffset, read);
      }
      return read;
    } catch (IOException e) {
      listener.onError(e);
      throw e;
    }
  }

  @Override
  public void close() throws IOException {
    try {
      // Remaining input is drained so the output gets the full content. The finally block closes
      // both streams even if draining throws.
      if (!reachedEof) {
        byte[] buffer = new byte[1024];
        while (read(buffer) != -1) {}
      }
    } finally {
      super.close();
      closeOutput();
    }
  }

  private void reportProgress() {
    if (byteCounter != null) {
      long currentBytes = byteCounter.getCount();
      int deltaBytes = (int) (currentBytes - lastReportedBytes);
      listener.onProgress(deltaBytes);
      lastReportedBytes = currentBytes;
    }
  }

  /**
   * Handles a read result.
   *
   * <p>On EOF this closes the output, calls {@code listener.onEof()} and marks EOF as reached.
   *
   * @param read The result from {@code in.read}.
   * @return The value passed from in.
   */
  private synchronized int handleReadResult(int read) {
    // The output is closed before onEof, so its final progress report comes first.
    if (read == -1) {
      closeOutput();
      listener.onEof();
      reachedEof = true;
    }
    return read;
  }

  /** Closes {@code outputStream} once and marks it as closed. */
  private synchronized void closeOutput() {
    if (!closed) {
      try {
        outputStream.close();
        reportProgress();
      } catch (IOException ignore) {
        // do nothing
      } finally {
        // Set in finally so a close that throws is not retried.
        closed = true;
      }
    }
  }

  /** Writes the bytes to output unless the output has been closed or an exception has occurred. */
  private synchronized void writeToOutput(byte[] buffer, int byteOffset, int byteCount) {
    if (closed) {
      return;
    }
    try {
      outputStream.write(buffer, byteOffset, byteCount);
      reportProgress();
    } catch (IOException e) {
      // After a failed write, reads go on but later bytes are no longer copied.
      closeOutput();
    }
  }

  /** Writes the byte to output unless the output has been closed or an exception has occurred. */
  private synchronized void writeByte(int b) {
    if (closed) {
      return;
    }
    try {
      outputStream.write(b);
      reportProgress();
    } catch (IOException e) {
      closeOutput();
    }
  }
}
