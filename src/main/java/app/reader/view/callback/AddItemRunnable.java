/*
 * Inserts one page state into a PageAdapter's item list and notifies the RecyclerView of the
 * insertion. A null list, or a position outside 0 to size, makes the run do nothing. An ad page of
 * the last chapter is moved up so it sits right after that chapter's ready page. When asked,
 * book-recommend pages beside the requested position are removed, but only for chapters other than
 * the last.
 */
package app.reader.view.callback;

import androidx.recyclerview.widget.RecyclerView;

import app.base.util.log.Logger;
import ixletia.task.ChapterUtils;

import app.reader.page.ChapterPageState;

import reader.pages.adapter.PageAdapter;

/**
 * 追加节点到页面列表
 */
public class AddItemRunnable implements Runnable {
    public final PageAdapter adapter;
    public final ChapterPageState item;
    /**
     * Requested insert index; a value equal to size is allowed and appends at the end.
     */
    public final int position;
    public final boolean removeRecommend;

    public AddItemRunnable(PageAdapter adapter,
                            ChapterPageState item,
                            int position,
                            boolean removeRecommend) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.removeRecommend = removeRecommend;
    }

    @Override
    public void run() {
        Logger.log("addItemData").append(item.pageIndex).append("-").append(item.label).append("-").append(position).toString();
        if(adapter.items  == null || (position < 0 || position > adapter.items.size())){
            return;
        }
        int targeButtomPos = position;
        if(ChapterUtils.isLastChapter(item.pageIndex) && item.status == ChapterPageState.PageStatus.AD){
            ChapterPageState curItem = adapter.findReadyItemByChapter(item.pageIndex);
            int curIndex = adapter.indexOfItem(curItem);
            // Example: if the chapter's ready page is at index 4 and position is 9, the ad goes to
            // 5; a position of 5 or less is kept.
            if(position > curIndex + 1){
                targeButtomPos = curIndex + 1;
            }
        }
        adapter.items.add(targeButtomPos,item);
        // 通过父类的观察者通知插入
        RecyclerView.Adapter baseAdapter = adapter;
        baseAdapter.notifyItemInserted(targeButtomPos);

        String log = "notifyItemInserted" + position;

        if(removeRecommend && !ChapterUtils.isLastChapter(item.pageIndex)){
            removePageRecommend(adapter,position);
        }
    }

    /**
     * Removes each neighbour of insertPos whose status is BOOKS_RECOMMEND and notifies the adapter
     * after every removal. The following item is handled first, so removing it does not shift the
     * index of the preceding one. The preceding item is checked only when insertPos - 1 is above
     * 0.
     */
    private void removePageRecommend(PageAdapter adapter,int insertPos){
        if(adapter.items == null || adapter.items.size() <= 0){
            return;
        }
        ChapterPageState localState;
        int count = adapter.items.size();
        if(insertPos > 0 && insertPos < count && insertPos + 1 < count){
            localState = adapter.items.get(insertPos+1);
            if(localState != null && localState.status == ChapterPageState.PageStatus.BOOKS_RECOMMEND){
                adapter.items.remove(insertPos+1);
                adapter.notifyItemRemoved(insertPos+1);
            }
        }
        if(insertPos > 0 && insertPos < count && insertPos - 1 > 0){
            localState = adapter.items.get(insertPos-1);
            if(localState != null && localState.status == ChapterPageState.PageStatus.BOOKS_RECOMMEND){
                adapter.items.remove(insertPos-1);
                adapter.notifyItemRemoved(insertPos-1);
            }
        }
    }
}
