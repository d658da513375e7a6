/*
 * Handles the retry tap on an error item. For failed-data, unshelved or filtered-title states it
 * reloads the chapter when the network is up, and shows an error toast otherwise. Any other status
 * is ignored.
 */
package app.reader.view.callback;

import app.reader.menu2.ReaderHelper;
import reader.viewholder.ErrorViewHolder;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import com.to.base.common.MachineUtils;

import app.reader.page.ChapterPageState;

/**
 * 监听用户相关操作,比如点击重试
 */
public class ChapterStateListener implements ErrorViewHolder.ErrorRetryListener{

    public final IxleTiaView readerView;

    public ChapterStateListener(IxleTiaView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onRetry(ChapterPageState item, int position) {

        if(item.status == ChapterPageState.PageStatus.Failed_Data ||
                item.status == ChapterPageState.PageStatus.UNSHELVE||
                item.status == ChapterPageState.PageStatus.CHAPTER_TITLE_HAS_FILTER) {
            // 当前无网络的话 提示toast
            boolean isNetAvailable = MachineUtils.isNetworkAvailable(readerView.activity);
            if (isNetAvailable) {
                // Loading is shown before the request starts. The reload reports to a
                // RetryChapterCallback, which swaps in the new pages on success.
                readerView.showLoading();
                readerView.loadChapter(item.pageIndex, new RetryChapterCallback(this),
                        3, null);
            }else {
                ReaderHelper.showErrorToast(readerView.activity);
            }
        }
    }
}
