/*
 * Reports ad pages in the reader list to the exposure dispatcher as they come into view and leave
 * it. The AdListener base, built with the RecyclerView, calls show and hide with an adapter
 * position. Both look up the page state and act only when its status is AD. They register the same
 * page key with a true or false flag, so each show is matched by the same key on hide.
 */
package app.reader.view.callback;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.util.log.Logger;
import app.reader.menu2.ReaderHelper;
import novel.sdk.core.reader.session.ListenerDispatcher;
import reader.viewholder.AdTextViewHolder;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import app.reader.page.ChapterPageState;

/**
 * 子item曝光回调
 */
public class ItemExposureListener extends AdListener {
   public final IxleTiaView readerView;
    public ItemExposureListener(IxleTiaView readerView, RecyclerView recyclerView) {
        super(recyclerView);
        this.readerView = readerView;
    }

    @Override
    public void onItemViewShow(int position,View item,int exposure) {
        Logger.format("onItemViewShow:",position);
        ChapterPageState pageState = readerView.pageAdapter.getItemAt(position);
        if(pageState != null && pageState.status == ChapterPageState.PageStatus.AD) {

            // Only show checks the novel service; hide dispatches regardless.
            if (ReaderHelper.getNovelService() == null) {
                return;
            }

            String pageKey = AdTextViewHolder.buildPageKey(pageState);
            ReaderHelper.getNovelConfig("setCurPageId",pageKey);
            // 设置需要曝光的View
            View exposureView = item;
            // An item view that is a ViewGroup is replaced by its first child, so the dispatcher
            // receives that child instead of the wrapper; any other view is passed as is.
            if(exposureView instanceof ViewGroup){
                exposureView = ((ViewGroup) exposureView).getChildAt(0);
            }
            ListenerDispatcher.getInstance().onViewAdded(pageKey,exposureView,true);
        }
    }

    @Override
    public void onItemViewHide(int position,View item,int exposure) {
        Logger.format("onItemViewHide:",position);
        ChapterPageState pageState = readerView.pageAdapter.getItemAt(position);
        if(pageState != null && pageState.status == ChapterPageState.PageStatus.AD) {
            View exposureView = item;
            if(exposureView instanceof ViewGroup){
                exposureView = ((ViewGroup) exposureView).getChildAt(0);
            }
            String pageIndex = AdTextViewHolder.buildPageKey(pageState);
            ListenerDispatcher.getInstance().onViewAdded(pageIndex,exposureView,false);
        }
    }
}
