/*
 * ThreadFactory that names threads with the given name plus a running count starting at 1. It
 * makes each thread a non-daemon thread at maximum priority.
 */
package app.bridge;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PriorityThreadFactory(name: String) : ThreadFactory {
    private val group: ThreadGroup
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String

    override fun newThread(runnable: Runnable): Thread {
        // A stack size of 0 leaves the size to the VM. For the name io, the threads are named
        // io-thread-1, io-thread-2 and so on.
        val t = object : Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0L) {
            override fun run() {
                super.run()
            }
        }
        if (t.priority != Thread.MAX_PRIORITY) {
            t.priority = Thread.MAX_PRIORITY
        }
        if (t.isDaemon) {
            t.isDaemon = false
        }
        return t
    }

    init {
        val s = System.getSecurityManager()
        this.group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
        this.namePrefix = "$name-thread-"
    }
}
