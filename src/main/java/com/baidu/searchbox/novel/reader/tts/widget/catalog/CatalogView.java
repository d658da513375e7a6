/*
 * Builds and runs the catalog page inside the playback popup. It inflates a themed chapter menu
 * into itself, connects a ListView to CatalogChapterAdapter, and lets the user flip the chapter
 * order. loadChapters takes the catalog from the playback singleton and, unless the pay flag is
 * set, posts a message. The handler for that message switches to the list and calls
 * refreshChapterIndex, which gives the adapter the chapters and current chapter and scrolls near
 * it. A chapter tap starts speech at that chapter when the network check passes, then forwards the
 * tap to the click listener set from outside.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import reader.playback.ReaderPlayback;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R;

import java.util.List;

import lib.stats.tracker.click.ViewClickTracker;

import app.base.util.log.Logger;
import novel.ad.util.NovelAdUtils;
import app.reader.stat.TtsReportLogger;
import app.reader.voice.VoiceController;
import novel.sdk.business.reader.tts.core.StartSpeechTask;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.tts.catalog.CatalogMenuListener;
import app.host.runtime.ServiceRegistry;
import app.reader.model.BookItem;
import app.novel.reader.ui.NovelCommonUtils;

/**
 * 全本播放目录页面
 */
public class CatalogView extends LinearLayout {

    public ViewGroup listGroup;
    public ListView chapterList;
    public View errorView;
    public TextView orderView;
    public TextView emptyText;
    public ImageView orderIcon;
    public LinearLayout emptyView;
    /**
     * Mirrors the adapter's ascending flag; the order toggle flips both together, and the order
     * label and icon follow this field.
     */
    public boolean orderAscending = true;
    /**
     * Set through setOnClickListener and also called after each chapter tap.
     */
    public View.OnClickListener itemClickListener;
    public ViewGroup titleContainer;

    public TextView chapterTitle;
    public View loadingView;
    public String orderText;
    public String orderTipText;
    public List<BookItem> chapters;
    public CatalogChapterAdapter adapter = null;

    public CatalogView(Context context) {
        this(context, null);
    }

    public CatalogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatalogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        // Field initializers, including handler and itemSelectListener, have already run at this
        // point, because Java runs them before the rest of the constructor body.
        init();
    }

    public final void init() {
        setBackgroundColor(NovelAdUtils.getColorById(R.color.GC18));
        getChapterContentView();
        if (adapter != null) {
            adapter.setShowFree(false);
        }
    }

    private void getChapterContentView() {
        orderText = getResources().getString(R.string.bdreader_interface_pager_tab_order);
        orderTipText = getResources().getString(R.string.bdreader_interface_pager_tab_order_tip);

        // Attaches the layout directly to this view, so rootView is this CatalogView itself.
        View rootView = inflateContent(ServiceRegistry.isNightMode(), CatalogView.this);
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.title_stub);
        if (stub != null) {
            stub.setLayoutResource(R.layout.novel_detail_title_catalog);
            stub.inflate();
        }

        titleContainer =  (ViewGroup) rootView.findViewById(R.id.title_container);
        chapterTitle = (TextView) rootView.findViewById(R.id.chapter_title);
        chapterTitle.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        orderIcon = (ImageView) rootView.findViewById(R.id.left_order_img);
        orderIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_chapter_sort_n));
        orderView = (TextView) rootView.findViewById(R.id.order);
        orderView.setText(orderAscending ? orderTipText : orderText);

        orderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                // The toggle does nothing until an adapter exists. The adapter flag and
                // orderAscending flip together so the row mapping and refreshChapterIndex agree.
                // Passing the new order to refreshChapterIndex means that switching to descending
                // scrolls to the top, while switching back to ascending scrolls near the current
                // chapter.
                if (adapter != null) {
                    adapter.setAscending(!orderAscending);
                    adapter.notifyDataSetChanged();
                    orderAscending = !orderAscending;
                    // 设置文字
                    orderView.setText(orderAscending ? orderTipText : orderText);
                    // 设置图标
                    int fixIconRes;
                    if (orderAscending) {
                        fixIconRes = R.drawable.novel_chapter_sort_inverse;
                    } else {
                        fixIconRes = R.drawable.novel_chapter_sort_n;
                    }
                    orderIcon.setImageDrawable(NovelAdUtils.getDrawableById(fixIconRes));
                    // 跳转到合适位置
                    refreshChapterIndex(orderAscending);
                    TtsReportLogger.getInstance().clickCatalogReverse();
                }
            }
        });

        listGroup = (ViewGroup) rootView.findViewById(R.id.listview_group);

        emptyView = (LinearLayout) rootView.findViewById(R.id.chapter_empty);
        emptyText = (TextView) rootView.findViewById(R.id.chapter_empty_text);

        Drawable emptyDrawable = NovelAdUtils.getDrawableById(R.drawable.novel_chapter_empty);
        // Sizes the empty-state picture to a 69 dp square and places it above the text with 14 dp
        // of padding; setCompoundDrawables draws with the bounds set here.
        emptyDrawable.setBounds(0, 0, this.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp),
                this.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp));
        emptyText.setCompoundDrawablePadding(this.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp));
        emptyText.setCompoundDrawables(null, emptyDrawable, null, null);
        LinearLayout chapterListContainer = (LinearLayout) rootView.findViewById(R.id.chapter_list_container);
        chapterListContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        errorView = rootView.findViewById(R.id.chapter_error);
        // Clickable, so the error view takes taps itself instead of letting them reach its parent.
        errorView.setClickable(true);
        loadingView = rootView.findViewById(R.id.loading);

        chapterList = (ListView) rootView.findViewById(R.id.chapterList);
        if (chapterList != null){
            chapterList.setBackgroundColor(Color.TRANSPARENT);
            if (emptyView != null) {
                // The ListView shows emptyView in place of rows whenever the adapter count is 0,
                // for example before any chapters are set.
                chapterList.setEmptyView(emptyView);
            }
        }
        if (adapter == null) {
            adapter = new CatalogChapterAdapter(getContext());
        }
        // The adapter reports data indexes, so itemSelectListener receives chapter indexes
        // whatever the display order.
        adapter.setListener(itemSelectListener);
        chapterList.setAdapter(adapter);
        chapterList.postInvalidate();
    }

    public final CatalogMenuListener itemSelectListener = new CatalogMenuListener() {
        @Override
        public void onItemClick(View view, int position) {
            //单击触发正常播放
            VoiceController controller = VoiceController.getInstance();
            // Speech starts only when the network check for that chapter passes; the forward to
            // itemClickListener and the report run either way.
            if (controller.checkNetwork(position)) {
                controller.setStateRefreshing();
                NovelShelfUtil.runOnThread(new StartSpeechTask(controller, position), "START_SPEECH_CHAPTER_INDEX", 3);
            }
            if (itemClickListener != null) {
        	    itemClickListener.onClick(view);
            }
            TtsReportLogger.getInstance().clickCatalogItem();
        }
    };

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stores the listener for chapter taps and also keeps it on this view, so a tap on the
        // view's own area fires it as well.
        this.itemClickListener = listener;
        super.setOnClickListener(listener);
    }

    public final View inflateContent(boolean night, ViewGroup group) {
        // Uses a plain inflater from the context when createThemedInflater returns null.
        LayoutInflater inflater = NovelCommonUtils.createThemedInflater(getContext(), night);
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater.inflate(R.layout.novel_detail_chapter_menu, group, true);
    }

    public void loadChapters() {
        chapters = ReaderPlayback.getInstance().getChapterCatalogs();
        // While the pay flag is set, no message is sent and the visible list is left as it was.
        if(!PayDownloadCoreStoryActivity.payFlag){
            Message message = Message.obtain();
            message.what = HANDLER_SHOW_CHAPTERS;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    private final static int HANDLER_SHOW_CHAPTERS = 0;
    private final static int HANDLER_SHOW_LOADING = 1;
    private final static int HANDLER_SHOW_ERROR = 2;

    @SuppressLint({"", "HandlerLeak"})
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SHOW_CHAPTERS:
                    loadingView.setVisibility(GONE);
                    listGroup.setVisibility(VISIBLE);
                    titleContainer.setVisibility(VISIBLE);
                    errorView.setVisibility(GONE);
                    // Always passes true, so after a load the list scrolls near the current
                    // chapter in either order.
                    refreshChapterIndex(true);
                    int total = chapters != null ? chapters.size() : 0;
                    // The title shows the chapter total formatted by Logger.formatCount, which is
                    // 0 when no list was loaded.
                    chapterTitle.setText(getContext().getString(R.string.bdreader_interface_pager_chapter_size,
                            Logger.formatCount(total, "")));
                    break;
                case HANDLER_SHOW_LOADING:
                    loadingView.setVisibility(VISIBLE);
                    errorView.setVisibility(GONE);
                    listGroup.setVisibility(GONE);
                    titleContainer.setVisibility(GONE);
                    break;
                case HANDLER_SHOW_ERROR:
                    loadingView.setVisibility(GONE);
                    listGroup.setVisibility(GONE);
                    errorView.setVisibility(VISIBLE);
                    titleContainer.setVisibility(GONE);
                    break;
            }
        }
    };

    private void refreshChapterIndex(boolean ascending) {
        int chapterIdx = ReaderPlayback.getInstance().getChapterIndex();
        // A negative index falls back to chapter 0.
        if (chapterIdx < 0) {
            // 默认打开第一章
            chapterIdx = 0;
        }
        // 列表顺序
        int listIdx = chapterIdx;
        // Finds the row of the current chapter in the shown order: with 50 chapters and chapter 10
        // current, descending order gives row 50 - 10 - 1 = 39.
        if (!orderAscending) {
            listIdx = adapter.getCount() - chapterIdx - 1;
        }
        // 定位时向上预留3项
        final int index = (listIdx > 3) ? listIdx - 3 : listIdx;

        // The adapter compares this data index with each row's data index, so the highlight is
        // correct in both orders.
        adapter.setSelectedPosition(chapterIdx);
        adapter.setChapters(chapters);
        adapter.setShowPaidMark(true);
        adapter.notifyDataSetChanged();

        // 在列表刷新后定位
        chapterList.post(new Runnable() {
            public void run() {
                chapterList.setSelection(ascending ? index : 0);
                chapterList.invalidate();
            }
        });
    }
}
