/*
 * Unit of work with a single run method, implemented here by AutoDownloadTask and NoopTask.
 */
package app.db.download;

public interface Task {
  void run();
}
