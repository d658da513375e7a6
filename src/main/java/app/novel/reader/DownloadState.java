/*
 * Mutable holder for one download's progress counts, request options, promo config and membership
 * fields; setting the promo config can reset the shared ad repository.
 */
package app.novel.reader;

import app.novel.shelf2.ShelfItem;
import ad.novel.cache.NovelAdRepository;
import app.promo.model.PromoConfig;

public class DownloadState {
    public boolean finished = false;

    public ShelfItem.ShelfSortOptions requestInfo;
    public String url;
    public int totalCount;
    public int doneCount;
    public PromoConfig info;
    /** The user's VIP state as the statistics send it: 1 for VIP. */
    public int isVip;
    public int vipType;
    public String membership;

    public DownloadState(Marker marker) {
    }

    /**
     * A showToast value of 1 or 3 clears the NovelAdRepository singleton; null info is stored
     * without a reset.
     */
    public void setInfo(PromoConfig info) {
        this.info = info;
        if (info != null) {
            boolean needRefresh = info.showToast == 1 || info.showToast == 3;
            if (needRefresh) {
                NovelAdRepository.INSTANCE.reset();
            }
        }
    }

    /**
     * True only when request options are set and ascending is true.
     */
    public boolean isAvailable() {
        return requestInfo != null && requestInfo.ascending;
    }
}
