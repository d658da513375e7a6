/*
 * Runs a WorkManager job that queues itself again every fifteen minutes. Each run sends a
 * "pull_live" analytics event saying whether the wallpaper service and LocalService are running.
 * scheduleRestart enqueues the one-time request under WORK_TAG. doWork calls it again at once,
 * then checks LocalService once a minute for eight minutes and calls restart each time it finds
 * the service not running.
 */
package com.pribeza.board.function.daemon;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fanjun.keeplive.service.LiveWallPaper;
import com.fanjun.keeplive.service.LocalService;

import java.util.concurrent.TimeUnit;

import app.umeng.UmengEventBuilder;
import app.device.Logger;
import common.system.service.utils.ServiceUtils;

public class LiveWorker extends Worker {
    public static final String WORK_TAG = "live_worker_tag";

    public LiveWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    private boolean isLocalServiceRunning() {
        return ServiceUtils.isServiceRunning(getApplicationContext(), LocalService.class.getName());
    }

    /**
     * Enqueues one run after 15 minutes. REPLACE under the fixed WORK_TAG drops any request still
     * pending, so at most one is queued at a time. An exception from WorkManager is swallowed, and
     * then nothing is scheduled.
     */
    public static void scheduleRestart(Context context) {
        Logger.log("keep_live", "定时10分钟启动Worker");
        try {
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(LiveWorker.class)
                    .setInitialDelay(15, TimeUnit.MINUTES)
                    .build();
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_TAG, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
        } catch (Exception ignored) {
        }
    }

    public void restart() {

    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.log("keep_live", "LiveWorker 拉起");
        restart();
        // The next run is queued before the checking loop, so it is already pending while this run
        // spends about eight minutes sleeping.
        scheduleRestart(getApplicationContext());
        boolean isWallPaperServiceAlive = ServiceUtils.isServiceRunning(getApplicationContext(), LiveWallPaper.class.getName());
        UmengEventBuilder.of("pull_live")
                .setDeviceInfo()
                .addParam("isWallPaperServiceAlive", String.valueOf(isWallPaperServiceAlive))
                .addParam("isLocalServiceAlive", String.valueOf(isLocalServiceRunning()))
                .addParam("from", "liveWorker")
                .send();

        // Eight iterations of a 60-second sleep keep the worker busy for roughly eight minutes
        // before it returns success. An interrupted sleep is only printed, and the check after it
        // still runs.
        for (int i = 1; i <= 8; i++) {
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logger.log("keep_live", "worker间隔一分钟判断进程存活", i + 1, isLocalServiceRunning());
            if (!isLocalServiceRunning()) {
                Logger.log("keep_live", "重新拉起守护进程");
                restart();
            }
        }
        return Result.success();
    }
}
