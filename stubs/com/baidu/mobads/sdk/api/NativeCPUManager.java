// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): the content feed loader. loadAd calls back loaded (on the main thread) with one page of
// plain news items of the channel.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    private final String appId;
    private final CPUAdListener listener;
    private CPUAdRequest request;
    private int pageSize = 10;
    private int timeoutMillis;
    private CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
    private boolean lpDarkMode;

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String reason, int code);

        void onDisLikeAdClick(int position, String reason);

        void onAdStatusChanged(String status);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLpFontSize(CpuLpFontSize size) {
        this.lpFontSize = size;
    }

    public void setLpDarkMode(boolean dark) {
        this.lpDarkMode = dark;
    }

    public void loadAd(int page, int channelId, boolean showAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (page < 1) {
                listener.onAdError("page must start at 1", 1001);
                return;
            }
            List<IBasicCPUData> items = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (int i = 0; i < pageSize; i++) {
                int n = (page - 1) * pageSize + i + 1;
                items.add(new CPUData(String.valueOf(channelId), "News " + channelId + "-" + n, now - n * 60000L));
            }
            listener.onAdLoaded(items);
        });
    }
}
