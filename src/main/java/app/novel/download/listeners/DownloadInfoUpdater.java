/*
 * Runnable that applies fetched PriceInfo to the download list screen. The VIP info is applied
 * first, then the price display for the given items, then the VIP flag in mBuyInfo.
 */
package app.novel.download.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.util.ArrayList;

import lib.novel.common.pay.model.PriceInfo;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;

public class DownloadInfoUpdater implements Runnable {
    public DownloadInfoUpdater(NovelDownloadListActivity a5, ArrayList<DownloadItem> items, PriceInfo priceInfo) {
        this.owner = a5;
        this.items = items;
        this.info = priceInfo;
    }

    public final PriceInfo info;
    public final NovelDownloadListActivity owner;
    public final ArrayList<DownloadItem> items;

    @Override
    public void run() {
        // A null PriceInfo makes run do nothing.
        if (info != null) {
            NovelDownloadListActivity.applyVipInfo(owner, info);
            owner.updatePriceInfo(items, info);
            PriceInfo.VipInfo vipInfo = info.vipInfo;
            // When the response has no VipInfo, mBuyInfo.vip keeps its earlier value.
            if (vipInfo != null) {
                owner.mBuyInfo.vip = vipInfo.isVip;
            }
        }
    }
}
