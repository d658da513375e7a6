package app.novel.download.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity.PriceCallback;

import lib.shared.novel.data.model.PriceInfo;

/**
 * Applies fetched price data to the download list activity. A null PriceInfo makes the run do
 * nothing.
 */
public class DownloadInfoUpdater implements Runnable {
    public DownloadInfoUpdater(PriceCallback a5, PriceInfo priceInfo) {
        this.owner = a5;
        this.info = priceInfo;
    }

    public final PriceInfo info;
    public final PriceCallback owner;

    @Override
    public void run() {
        if (info != null) {
            NovelDownloadListActivity.applyVipInfo(owner.activity, info);
            PriceCallback a2 = owner;
            a2.activity.refreshPriceInfo(a2.targetActivity, info);
            // The VIP flag in mBuyInfo is updated only when the response carries VIP info.
            PriceInfo.VipInfo vipInfo = info.vipInfo;
            if (vipInfo != null) {
                owner.activity.mBuyInfo.vip = vipInfo.isVip;
            }
        }
    }
}
