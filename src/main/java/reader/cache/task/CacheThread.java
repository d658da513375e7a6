/*
 * A single worker thread runs CacheJobs one at a time from five priority buckets, 0 being the
 * highest. Producers call enqueue, which may cancel the running job through preempt, keeps one
 * queued entry per key, and wakes the thread. run then blocks in takeNext, records currentJob,
 * calls execute and clears the job. currentJob is guarded by this thread's monitor, which
 * CacheJob.dispatch also holds during callbacks.
 */
package reader.cache.task;

import android.text.TextUtils;

import app.settings.OfflineMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.reader.menu2.ReaderHelper;

public class CacheThread extends Thread {

    /**
     * There are five lists indexed by priority; add2, clearBucket and removeByMode ignore any
     * priority outside 0 to 4.
     */
    public static class JobQueue {
        public ArrayList<List<CacheJob>> buckets;

        public JobQueue() {
            buckets = new ArrayList();
            for (int i = 0; i < 5; i++)
                buckets.add(Collections
                        .synchronizedList(new LinkedList<CacheJob>()));
        }

        public int size2() {
            int size = 0;
            for (int i = 0; i < 5; i++) {
                size += buckets.get(i).size();
            }
            return size;
        }

        /**
         * The head of the lowest-numbered non-empty bucket is taken, so bucket 0 drains before
         * bucket 1; each bucket is first in, first out, except for jobs added at the front.
         */
        public QueueEntry poll() {
            for (int i = 0; i < 5; i++)
                if (buckets.get(i).size() > 0) {
                    return new QueueEntry(buckets.get(i).remove(0), i);
                }

            return null;
        }

        public void clearBucket(int priority) {
            if (priority < 0 || priority >= 5)
                return;
            buckets.get(priority).clear();
        }

        public void add2(int priority, CacheJob job, boolean back) {
            if (priority < 0 || priority >= 5)
                return;
            if (back)
                buckets.get(priority).add(job);
            else
                buckets.get(priority).add(0, job);
        }

        /**
         * 移除某种类型的任务
         */
        public void removeByMode(int priority, OfflineMode mode) {
            if (priority < 0 || priority >= 5)
                return;
            List<CacheJob> bucket = buckets.get(priority);
            // The index only advances when nothing was removed, because a removal shifts the next
            // job into slot i. Modes are compared by reference.
            int i = 0;
            while (i < bucket.size()) {
                CacheJob job = bucket.get(i);
                if (job.mode == mode) {
                    bucket.remove(job);
                } else {
                    i++;
                }
            }
        }

        /**
         * 根据cacheKey移除某个任务
         */
        public final CacheJob removeByKey(String cacheKey) {
            if (TextUtils.isEmpty(cacheKey)) {
                return null;
            }
            // Only the first match is removed, scanning from bucket 0 upward; null is returned for
            // an empty or absent key.
            for (int i = 0; i < 5; i++) {
                int size = buckets.get(i).size();
                for (int j = 0; j < size; j++) {
                    if (cacheKey.equals(buckets.get(i).get(j).cacheKey)) {
                        return buckets.get(i).remove(j); // remove并返回
                    }
                }
            }
            return null;
        }
    }

    /**
     * currentJob is read and written under the thread's monitor; a cancelled job held here counts
     * as idle.
     */
    public CacheJob currentJob; // 当前正在执行的任务
    public JobQueue queue; // 任务队列
    public boolean stopped;

    @Override
    public void run() {
        while (!stopped) {
            if (isIdle()) {
                QueueEntry e = takeNext();
                if (e != null) {
                    synchronized (this) { // 当前的线程
                        currentJob = e.job; // 记录当前job
                    }
                }
            }
            // A job that is already cancelled when taken never runs, and it stays as currentJob
            // until the next take replaces it.
            if (!isIdle()) {
                CacheJob job = currentJob;
                if (job != null) {
                    // execute runs on this thread outside the lock, so enqueue and cancel calls
                    // from other threads proceed while it works.
                    job.execute(); // 执行任务
                }
                synchronized (this) {
                    currentJob = null;
                }
            }
            // Rounds are spaced 100 ms apart unless ReaderHelper.flagChecked is set; an interrupt
            // here stops the loop.
            try {
                if (!ReaderHelper.flagChecked) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e2) {
                stopped = true;
            }
        }
    }

    public CacheThread() {
        setPriority(Thread.MAX_PRIORITY);
        queue = new JobQueue();
        stopped = false;
    }

    public QueueEntry takeNext() {
        synchronized (this) {
            // wait releases the monitor so that enqueue can add a job and call notifyAll; an
            // interrupt marks the thread stopped and null is returned.
            while (!stopped && queue.size2() <= 0) {
                try {
                    wait();
                } catch (InterruptedException ie) {
                    stopped = true;
                }
            }

            if (stopped)
                return null;

            return queue.poll();
        }
    }

    public synchronized boolean isIdle() {
        return currentJob == null || currentJob.cancelled;
    }

    /**
     * 将指定的任务加入队列
     * @param priority 任务优先级,越小越高
     * @param tag 任务标签
     * @param mode 任务的离线模式
     * @param job 任务
     * @param rear 是否加到队列后面
     */
    public synchronized void enqueue(int priority, String tag,
            OfflineMode mode,CacheJob job,boolean rear) {
        // Fields are set before preempt because it compares them with the running job. If a
        // running job with the same key survives preemption, the new one is dropped; otherwise any
        // queued job with that key is removed first, so re-enqueuing key "A" at priority 1 moves
        // it from, say, bucket 3 to bucket 1.
        if (job == null || TextUtils.isEmpty(job.cacheKey)) {
            return;
        }
        // While bucket 0 has pending jobs, every new job of a lower priority is dropped.
        if (priority > 0 && queue.buckets.get(0).size() > 0)
            return;
        job.mode = mode;
        job.tag = tag;
        job.priority = priority;
        preempt(job);
        CacheJob current = currentJob;
        if (current != null && !current.cancelled
                && TextUtils.equals(current.cacheKey, job.cacheKey)) {
            return;
        }
        queue.removeByKey(job.cacheKey); // 已存在则移除,重新添加
        queue.add2(priority, job, rear); // 入队成功
        notifyAll();
    }

    /**
     * The running job is cancelled when the new one has a smaller priority number, or the same
     * priority with OFFLINEIMMEDIATELY, or the same priority with ONLINEIMMEDIATELY and a
     * different mode or tag. Example: running priority 2, new priority 1, same key: the running
     * job is cancelled and enqueue still queues the new one.
     */
    public final synchronized void preempt(CacheJob job) {
        if (currentJob == null || currentJob.cancelled) {
            return;
        }
        OfflineMode mode = currentJob.mode;
        int priority = currentJob.priority;
        if (priority > job.priority// 当前正在处理的任务优先级比较低,要让它走
                || (priority == job.priority
                        && (((mode != job.mode
                                || !TextUtils.equals(currentJob.tag, job.tag))
                                        && job.mode == OfflineMode.ONLINEIMMEDIATELY)
                                        || job.mode == OfflineMode.OFFLINEIMMEDIATELY))) {
            currentJob.cancel();
        }
    }

    public synchronized void removeByMode(int priority, OfflineMode mode) {
        queue.removeByMode(priority, mode);
    }

    /**
     * Returns false only when the key matches the running job, which is then cancelled; otherwise
     * the first queued match, if any, is removed and true is returned, even for an empty key.
     */
    public synchronized boolean cancelByKey(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey) && currentJob != null
                && TextUtils.equals(cacheKey, currentJob.cacheKey)) {
            currentJob.cancel();
        } else {
            queue.removeByKey(cacheKey);
            return true;
        }
        return false;
    }

    public synchronized void cancelCurrent() {
        if (currentJob != null) {
            currentJob.cancel();
        }
    }

    /**
     * Every queued job of that priority is dropped, and the running job is cancelled if it carries
     * the same priority.
     */
    public synchronized void clearPriority(int priority) {
        queue.clearBucket(priority);
        if (currentJob != null && currentJob.priority == priority)
            currentJob.cancel();
    }

}
