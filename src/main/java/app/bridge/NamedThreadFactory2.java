/*
 * Names threads prefix + "-thread-" + n, with n starting at 0. For example, prefix "io" gives
 * "io-thread-0" and then "io-thread-1". When errorHandler is non-null, any Throwable from the task
 * goes to it and is not rethrown.
 */
package app.bridge;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final String namePrefix;
    public int threadCount;
    public final ThrowableHandler errorHandler;

    public NamedThreadFactory2(String namePrefix, ThrowableHandler errorHandler) {
        this.namePrefix = namePrefix;
        this.errorHandler = errorHandler;
    }

    /**
     * Synchronized so that each thread receives a distinct counter value before it is incremented.
     */
    @Override
    public synchronized Thread newThread(Runnable runnable){
        Thread th = new Thread(runnable, namePrefix + "-thread-" + this.threadCount){

            @Override // java.lang.Thread
            public void run(){
                if (errorHandler != null) {
                    try {
                        super.run();
                    } catch (Throwable monitorError){
                        errorHandler.handle(monitorError);
                    }
                } else {
                    super.run();
                }
            }
        };
        this.threadCount++;
        return th;
    }
}
