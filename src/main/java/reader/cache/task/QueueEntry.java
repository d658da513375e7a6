/*
 * Holds the job that JobQueue.poll hands to the worker thread.
 */
package reader.cache.task;

public class QueueEntry {
    public QueueEntry(CacheJob aJob, int priority) {
        job = aJob;
    }
    public CacheJob job;
}
