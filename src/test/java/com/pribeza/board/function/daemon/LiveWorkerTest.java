/*
 * Robolectric creates the application before the test body runs, so the test only reads
 * WorkManager's record for the unique work name and expects exactly one entry, still waiting to
 * run.
 */
package com.pribeza.board.function.daemon;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The application queues the keep-alive check at start, once under its unique name. */
@RunWith(RobolectricTestRunner.class)
public class LiveWorkerTest {

    @Test
    public void startQueuesOneKeepAliveCheck() throws Exception {
        // get() blocks on the future that WorkManager returns until its query is answered.
        List<WorkInfo> works = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork(LiveWorker.WORK_TAG).get();
        assertEquals(1, works.size());
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
    }
}
