/*
 * Task implementation whose run returns immediately without any effect.
 */
package app.db.download;

/**
 * 空操作，不进行任何实际操作
 */
public class NoopTask implements Task {
  public NoopTask(SearchBoxDownloadDao manager) {
  }

  @Override
  public void run() {

  }
}
