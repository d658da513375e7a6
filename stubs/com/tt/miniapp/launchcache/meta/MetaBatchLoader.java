// Stand-in for the mini-program engine's batch meta loader (the engine is not rebuilt): each program's
// meta is read from the platform server (MetaReader) on the scheduler given.
package com.tt.miniapp.launchcache.meta;

import android.content.Context;

import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.bridge.TaskExecutor;
import app.info.callback.AppInfoBatchCallback;
import app.info.callback.AppInfoItem;

public class MetaBatchLoader {

    public MetaBatchLoader(Context context) {
    }

    /** One item per program, in the order asked: its current meta, or "meta not found". */
    public void loadAppInfos(final Collection<String> appIds, TaskExecutor scheduler, final AppInfoBatchCallback callback) {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                List<AppInfoItem> items = new ArrayList<>();
                for (String appId : appIds) {
                    AppInfoEntity info = MetaReader.readAppInfo(appId, "current");
                    items.add(new AppInfoItem(info, info == null ? "meta not found" : null));
                }
                callback.onSuccess(items);
            }
        });
    }
}
