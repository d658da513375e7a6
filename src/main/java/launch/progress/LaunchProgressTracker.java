/*
 * Tracks weighted launch steps and animates a shown progress value toward the real total on the
 * main thread. The constructor builds one StepState per stage, and completeStep marks a step done
 * once, adds its weight to progress and posts a tick. handleMessage moves displayedProgress toward
 * progress, reports it to the listener, and reschedules every 40 ms until it catches up. start
 * must run first to create the handler, and stop sets finished, which blocks later starts and
 * listener calls.
 */
package launch.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.tt.miniapphost.AppBrandLogger;

public class LaunchProgressTracker implements Handler.Callback {
    public volatile Handler handler;
    public LaunchProgressListener listener;
    public int progress;

    public int displayedProgress;
    public volatile boolean finished = false;
    public StepState[] steps;
    public long startTime = -1;
    public LaunchProgressTracker() {
        BaseListener.StageInfo[] stages = BaseListener.getStages();
        this.steps = new StepState[stages.length];
        for (int i = 0; i < stages.length; i++) {
            this.steps[i] = new StepState(stages[i]);
        }
        // The initial stage counts as done without adding its weight to progress.
        StepState.setDone(this.steps[BaseListener.initialStage], true);
    }

    /**
     * Only the first call before stop takes effect, because the handler is created once; the first
     * tick fires after 40 ms.
     */
    public synchronized void start(@NonNull LaunchProgressListener listener) {
        if (!this.finished) {
            if (this.handler == null) {
                this.listener = listener;
                this.handler = new Handler(Looper.getMainLooper(), this);
                this.handler.sendEmptyMessageDelayed(1001, 40);
            }
        }
    }

    /**
     * finished stays true, so a later start cannot restart the ticks.
     */
    public synchronized void stop() {
        this.finished = true;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.listener = null;
        }
    }

    public synchronized void completeStep(int index) {
        // The start time is stamped only once, so repeated calls keep the first reading.
        if (StepState.getStartedAt(this.steps[index]) < 0) {
            StepState.setStartedAt(this.steps[index], SystemClock.elapsedRealtime());
        }
        // A step already done adds no weight, so duplicate completions do not inflate progress.
        if (!StepState.isDone(this.steps[index])) {
            StepState.setDone(this.steps[index], true);
            this.progress += this.steps[index].weight;
            // A tick is posted only between start and stop.
            if (!(this.finished || this.handler == null || this.handler == null)) {
                this.handler.obtainMessage(1001).sendToTarget();
            }
        }
        AppBrandLogger.i("LaunchProgress", "updateStatus", this.steps[index].name, " progress", Integer.valueOf(this.progress));
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    /**
     * startTime is subtracted from elapsedRealtime readings, so it is expected on that same clock;
     * if it is not positive, the map is empty.
     */
    public ArrayMap<String, Long> getStepTimings() {
        ArrayMap<String, Long> ret = new ArrayMap<>();
        if (this.startTime > 0) {
            // Index 0 is skipped.
            for (int i = 1; i < this.steps.length; i++) {
                long elapsed;
                StepState stepState = this.steps[i];
                String name = stepState.name;
                // A step that is not done, or has no positive start time, is reported as -1.
                if (!StepState.isDone(stepState) || StepState.getStartedAt(stepState) <= 0) {
                    elapsed = -1;
                } else {
                    elapsed = StepState.getStartedAt(stepState) - this.startTime;
                }
                ret.put(name, Long.valueOf(elapsed));
            }
        }
        return ret;
    }

    public void setStartTime(long startTimeMillis) {
        this.startTime = startTimeMillis;
    }


    /**
     * Completes the step, then shifts its recorded time later by millis, e.g. startedAt 1000 and
     * millis 200 give 1200.
     */
    public synchronized void recordStepTime(int status, long millis) {
        completeStep(status);
        if (StepState.getStartedAt(this.steps[status]) > 0) {
            StepState.setStartedAt(this.steps[status], StepState.getStartedAt(this.steps[status]) + millis);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1001) {
            return false;
        }
        // Clears queued ticks so that extra posts from completeStep do not run several loops at
        // once.
        this.handler.removeMessages(1001);
        // Example: progress 60 from 0 shows 14, then 25 (diff 46 gives 11), and so on until 60.
        if (this.displayedProgress < this.progress) {
            int diff = this.progress - this.displayedProgress;
            // Each tick closes a fifth of the gap plus 2, never passing the real progress
            this.displayedProgress = Math.min(this.displayedProgress + ((diff / 5) + 2), this.progress);
            // The listener is read once, so the check and the call use the same reference even if
            // stop clears the field.
            LaunchProgressListener listener = this.listener;
            if (!(this.finished || listener == null)) {
                listener.onProgress(this.displayedProgress);
            }
            // Rescheduling happens only while behind; once caught up, the loop waits for the next
            // completeStep post.
            this.handler.sendEmptyMessageDelayed(1001, 40);
        }
        return true;
    }

    /**
     * Adds a done flag and a start time to stage info, where -1 means not yet stamped; each static
     * setter returns the value it stored.
     */
    public static class StepState extends BaseListener.StageInfo {
        public boolean done;
        public long startedAt = -1L;

        public StepState(BaseListener.StageInfo stage) {
            super(stage.id, stage.weight, stage.name);
        }

        public static long getStartedAt(StepState state) {
            return state.startedAt;
        }

        public static long setStartedAt(StepState state, long startedAt) {
            state.startedAt = startedAt;
            return startedAt;
        }

        public static boolean isDone(StepState state) {
            return state.done;
        }

        public static boolean setDone(StepState state, boolean done) {
            state.done = done;
            return done;
        }
    }
}
