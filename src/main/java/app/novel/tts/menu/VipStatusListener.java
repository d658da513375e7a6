/*
 * Applies a fetched shelf item's member status. It stores the item's extra info and sort options
 * in DefaultState and resets the ad repository when the new options are ascending. It then
 * refreshes the reader through ReaderRefreshRunnable.
 */
package app.novel.tts.menu;

import app.novel.shelf2.ShelfItem;
import app.novel.shelf2.ShelfItemCallback;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.flags.DialogFlags;
import app.novel.tts.pay.NovelShelfUtil;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.DefaultState;
import ad.novel.cache.NovelAdRepository;
import app.ui.toast.NoticeMaker;

public class VipStatusListener implements ShelfItemCallback {
    public final TtsMenuPresenter host;

    public VipStatusListener(TtsMenuPresenter host) {
        this.host = host;
    }

    @Override
    public void accept(ShelfItem shelfItem) {
        if (shelfItem == null) {
            return;
        }
        // Both dialog flags must be set; they are cleared before any toast, so the comparison runs
        // at most once per setting.
        if (DialogFlags.enabled && DialogFlags.nightMode) {
            ShelfItem.ShelfSortOptions currentInfo = shelfItem.sortOptions;
            if (currentInfo != null) {
                DialogFlags.enabled = false;
                DialogFlags.nightMode = false;
                ShelfItem.ShelfSortOptions prevInfo = DefaultState.DEFAULT.requestInfo;
                if (prevInfo != null) {
                    // Not ascending before and ascending now shows the activation toast; ascending
                    // both times with a larger order, for example 1 then 2, shows the renewal
                    // toast.
                    if (!prevInfo.ascending && currentInfo.ascending) {
                        NoticeMaker.make(NovelRuntime.getAppContext(), "您已开通VIP，畅享听书").show();
                    } else if (prevInfo.ascending && currentInfo.ascending && currentInfo.order > prevInfo.order) {
                        NoticeMaker.make(NovelRuntime.getAppContext(), "VIP续费成功，畅享听书").show();
                    }
                }
            }
        }

        DefaultState.DEFAULT.setInfo(shelfItem.extraInfo);
        DefaultState.DEFAULT.requestInfo = shelfItem.sortOptions;
        if (shelfItem.sortOptions != null && shelfItem.sortOptions.ascending) {
            NovelAdRepository.INSTANCE.reset();
        }
        NovelShelfUtil.runAsync(new ReaderRefreshRunnable(this));
    }
}
