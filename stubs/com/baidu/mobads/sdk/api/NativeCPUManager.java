// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): the content feed loader. loadAd calls back loaded (on the main thread) with one page of
// plain news items of the channel; each names as its picture a placeholder (one solid colour) that the loader saves once in the app's cache folder.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    private final Context context;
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
        this.context = context;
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
            String picture = picture();
            for (int i = 0; i < pageSize; i++) {
                int n = (page - 1) * pageSize + i + 1;
                items.add(new CPUData(String.valueOf(channelId), "News " + channelId + "-" + n, now - n * 60000L, picture));
            }
            listener.onAdLoaded(items);
        });
    }

    /** The path of the items' placeholder picture, saved in the cache folder on first use (null if it cannot be saved). */
    private String picture() {
        File file = new File(context.getCacheDir(), "cpu_news_picture.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF1E5AA8);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return file.getAbsolutePath();
    }
}
