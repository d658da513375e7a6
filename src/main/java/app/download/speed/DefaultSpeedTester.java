package app.download.speed;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Measures the download speed by reading NetSpeedDetector's test file for one second on a
 * background thread; the listener gets the bytes read in that second. The last result is kept
 * until reset().
 */
public class DefaultSpeedTester implements SpeedTester {
  public static final long SAMPLE_MILLIS = 1000L;
  public static volatile long lastBytes;
  public volatile boolean stopped;

  public static void reset() {
    lastBytes = 0;
  }

  @Override
  public void startTest(SpeedTestListener listener) {
    stopped = false;
    testDownload(listener);
  }

  @Override
  public void stop() {
    stopped = true;
  }

  @Override
  public void testDownload(final SpeedTestListener listener) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        long bytes = 0;
        try {
          URLConnection connection = new URL(NetSpeedDetector.getInstance().testUrl).openConnection();
          connection.setUseCaches(false);
          InputStream stream = connection.getInputStream();
          try {
            byte[] buffer = new byte[1024];
            long end = System.currentTimeMillis() + SAMPLE_MILLIS;
            int read;
            while (!stopped && System.currentTimeMillis() < end && (read = stream.read(buffer)) != -1) {
              bytes += read;
            }
          } finally {
            stream.close();
          }
        } catch (Exception e) {
          listener.onError(String.valueOf(e.getMessage()));
          return;
        }
        lastBytes = bytes;
        listener.onBytesMeasured(bytes);
      }
    }, "SpeedTester").start();
  }

  @Override
  public void measureSpeed(SpeedTestListener listener) {
    if (lastBytes > 0) {
      listener.onBytesMeasured(lastBytes);
    } else {
      startTest(listener);
    }
  }
}
