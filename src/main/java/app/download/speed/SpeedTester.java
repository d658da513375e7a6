/*
 * Defines start, stop, download-test and measurement operations that report byte counts or errors
 * to a SpeedTestListener.
 */
package app.download.speed;

public interface SpeedTester {

  void startTest(SpeedTestListener listener);

  void stop();

  void testDownload(SpeedTestListener listener);

  void measureSpeed(SpeedTestListener listener);

  interface SpeedTestListener {
    void onBytesMeasured(long kb);

    void onError(String message);
  }

}
