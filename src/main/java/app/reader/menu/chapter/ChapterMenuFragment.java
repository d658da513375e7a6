/*
 * Builds and maintains the reader's chapter catalog panel. onCreateView inflates the layout with a
 * theme-matched inflater, wires up the list, the empty view and the retry-capable error view, and
 * scrolls near the current position. All book, catalog and page data comes from
 * ReaderController.instance cast to ReaderPresenter, so that singleton must be a ReaderPresenter
 * whenever it is non-null. refreshList later chooses between the error view and the list, reloads
 * the catalog and repositions the selection using the ascending flag. applyTheme keeps the menu's
 * day/night mode in step with the color profile, recoloring views and swapping in a newly inflated
 * ListView that keeps the same adapter.
 */
package app.reader.menu.chapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;
import com.example.novelaarmerge.R;

import app.reader.fill.PageController;
import app.reader.book.BookSource;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.page2.ReaderPresenter;
import app.novel.chapter.cache.ShiftModelList;
import app.novel.chapter.cache.ChapterList;
import app.reader.view.PagedTextView;

import app.reader.menu2.ReaderHelper;
import app.reader.ui.style.TitleStyleConfig;
import app.reader.core.api.ReaderController;
import app.reader.util.ReaderUtils;
import novel.ad.util.NovelAdUtils;
import base.util.BitmapUtil;

/**
 * 章节目录菜单Fragment
 * 
 * 显示书籍的章节列表。
 * 
 * == 功能说明 ==
 * <ul>
 *   <li>显示章节列表，并定位到当前章节</li>
 *   <li>支持目录升序/降序排列</li>
 *   <li>支持日间/夜间主题切换</li>
 *   <li>支持横竖屏适配</li>
 * </ul>
 * 
 * @see ChapterListAdapter
 */
public class ChapterMenuFragment extends Fragment {
    /** 章节列表Adapter，用于显示章节标题和状态 */
    public ChapterListAdapter adapter;
    
    /** 章节列表视图。 */
    public ListView chapterList;
    
    /** 章节菜单视图，提供当前的日间/夜间模式 */
    public ChangeChapterMenuView menuView;
    
    /** 错误视图容器，显示数据加载失败 */
    public View errorView;
    
    /** 空视图容器，目录为空时显示 */
    public RelativeLayout emptyLayout;
    
    /** 空视图文本内容。 */
    public TextView emptyText;
    
    /** 错误视图重新加载按钮。 */
    public TextView reloadButton;
    
    /** 错误视图图标。 */
    public ImageView emptyIcon;
    
    /** 错误视图标题文本。 */
    public TextView detailTitle;
    
    /** 重新加载操作监听器。 */
    public View.OnClickListener reloadListener;
    /** 
     * 章节排序按钮持有者，存储排序按钮的视图引用。 
     */
    public TitleStyleConfig chapterSortHolder;
    /** 目录排序状态：true表示升序，false表示降序 */
    public boolean ascending = true;
    
    /**
     * Requires the fragment to be attached, since requireContext is used; an existing adapter is
     * reused so its state survives view recreation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // 根据主题获取适当的LayoutInflater
        LayoutInflater chapterInflater = ReaderUtils.getThemedInflater(getContext(),
                menuView != null ? menuView.getAlphaMode() :
                        BMenuView.ThemeMode.Day);
        // Falls back to the inflater passed by the framework when no themed inflater is returned.
        if (chapterInflater != null) {
            inflater = chapterInflater;
        }
        Context context  = inflater.getContext();
        // Called before the adapter line below, so text colors are applied here only when an
        // adapter already exists from an earlier view.
        refreshColors();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        // attachToRoot is true, so the menu layout becomes a child of the horizontal LinearLayout,
        // which is the view returned.
        inflater.inflate(R.layout.bdreader_chapter_menu, view, true);
        Resources res = requireContext().getResources();
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        ChapterList catalog = null;
        if (presenter != null) {
            catalog = presenter.getBookChapters();
            if (catalog != null) {
                catalog.items.size();
            }
            Book book = presenter.currentBook;
            if(book != null){
                book.getReadType();
            }

        }
        emptyLayout = (RelativeLayout) view.findViewById(R.id.chapter_empty);
        emptyText = (TextView) view.findViewById(R.id.chapter_empty_text);
        Drawable drawable = requireContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
        // Compound drawables need explicit bounds; the empty-state image is sized to a 69dp square
        // above the text.
        drawable.setBounds(0, 0,
                requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
        emptyText.setCompoundDrawables(null, drawable, null, null);

        LinearLayout listContainer = (LinearLayout) view.findViewById(R.id.chapter_list_container);
        listContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        errorView = view.findViewById(R.id.chapter_error);
        errorView.setBackgroundResource(R.color.ffffff);
        // Making the error view clickable lets it consume taps so they do not reach views beneath
        // it.
        errorView.setClickable(true);
        // 设置重新加载按钮
        reloadButton = (TextView) errorView.findViewById(R.id.empty_btn_reload);
        reloadButton.setText(BitmapUtil.getString("actionRetry"));
        reloadButton.setTextColor(res.getColor(R.color.ff666666));
        reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        // The listener reads reloadListener at click time, so the retry action can be assigned
        // after the view is built.
        reloadButton.setOnClickListener(new ReloadClickListener( this));
        emptyIcon = (ImageView) errorView.findViewById(R.id.empty_icon);
        // The error view starts in day styling; applyThemeColors switches its icon and backgrounds
        // for night mode.
        emptyIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
        detailTitle = (TextView) errorView.findViewById(R.id.detail_title);
        detailTitle.setText(BitmapUtil.getString("dataError"));
        detailTitle.setTextColor(res.getColor(R.color.ff666666));
        chapterList = (ListView) view.findViewById(R.id.chapterList);
        // emptyLayout is already assigned above, so applyListView attaches it as the list's empty
        // view.
        applyListView(chapterList);
        if(adapter == null){
            adapter = new ChapterListAdapter(context);
        }
        // Copies the fragment's sort flag into the adapter, which keeps its own copy.
        adapter.setAscending(ascending);
        adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
        getContext();
        adapter.setLockedTextColor(NovelAdUtils.getColorById(R.color.NC1));
        getContext();
        adapter.setOffShelfTextColor(NovelAdUtils.getColorById(R.color.GC5));
        getContext();
        adapter.setOfflineTextColor(NovelAdUtils.getColorById(R.color.GC5));
        chapterList.setAdapter(adapter);
        int current = 0;
        if (presenter != null) {
            // Local TXT books get a null catalog; for other books the catalog is fetched again
            // from the presenter.
            if(presenter.currentBook != null && presenter.currentBook.getReadType() == BookSource.CatalogType.LOCAL_TXT){
                // 本地TXT书不设置目录
                catalog = null;
            } else {
                catalog = presenter.getBookChapters();
            }
            adapter.setCatalog(catalog);
            PageController controller = presenter.pageController;
            if (controller != null) {
                // current stays 0 when there is no presenter or page controller.
                current = controller.getCurrentPage(PageController.PagePosition.current);
            }
        }
        // Scrolls so the current row sits a few rows below the top: three rows in portrait, two
        // when the orientation option reads landscape.
        int offset = 3;
        ZLibrary library = ZLibrary.Instance();
        String orientString = library != null ? library.getOrientationOption().getValue() : null;
        if("landscape".equals(orientString)){
            offset = 2;
        }
        // Only positions above the offset are shifted: current 10 in portrait gives selection 7,
        // while current 2 stays 2.
        int selection = current > offset ? (current - offset) : current;
        chapterList.setSelection(selection);
        chapterList.postInvalidate();
        return view;
    }

    /**
     * Refreshes the sort button on every call; the menu mode is flipped only when a presenter, its
     * profile name and menuView are all present and disagree.
     */
    public void applyTheme(Context context) {
        boolean needReset = false;
        // 配色方案与菜单的日间/夜间模式不一致时切换菜单模式
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        // They disagree when the profile is defaultDark but the menu is in Day mode, or when any
        // other profile is paired with Night mode; for example, defaultDark with Day toggles the
        // menu to Night.
        if (presenter != null
        && presenter.getColorProfileName() != null && menuView != null
        && (presenter.getColorProfileName().equals("defaultDark") && menuView.getAlphaMode() == BMenuView.ThemeMode.Day ||
        !presenter.getColorProfileName().equals("defaultDark") && menuView.getAlphaMode() == BMenuView.ThemeMode.Night)) {
            needReset = true;
            menuView.toggleAlphaMode();
        }
        if (needReset && menuView != null) {
            // Colors are reapplied and the list rebuilt only after a toggle, both using the menu's
            // new mode.
            applyThemeColors(menuView.getAlphaMode());
            replaceListView(menuView.getAlphaMode(), context);
        }
        updateSortButton(chapterSortHolder);
    }

    /**
     * Sets the adapter's normal text color to GC1 and its selected text color to NC1 when an
     * adapter exists; requireContext throws if the fragment is not attached.
     */
    public final void refreshColors() {
        requireContext().getResources().getColor(R.color.FF1F1F1F);
        requireContext().getResources().getColor(R.color.ff666666);
        requireContext().getResources().getColor(R.color.FFFF824A);
        requireContext().getResources().getColor(R.color.ff76310f);
        requireContext().getResources().getString(R.string.bdreader_pager_tab_order_tip);
        requireContext().getResources().getColor(R.color.ff999999);
        int gc1 = R.color.GC1;
        int nc1 = R.color.NC1;
      
       if (adapter != null) {
           getContext();
    	   adapter.setNormalTextColor(NovelAdUtils.getColorById(gc1));
           getContext();
    	   adapter.setSelectedTextColor(NovelAdUtils.getColorById(nc1));
       }
    }

    /**
     * Updates visibility, catalog and selection from the presenter's current state; it
     * dereferences adapter when a presenter exists, so it expects onCreateView to have run.
     */
    public void refreshList() {
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        boolean networkError = false;
        if (presenter != null && presenter.isOnlineBook()) {
            PagedTextView view = presenter.getPageSession();
            if (view != null) {
                BookSource source = view.bookSource;
                if (source != null) {
                    // The book source is cast to ShiftModelList, so a source of any other type
                    // throws ClassCastException here.
                    ShiftModelList shiftModel = (ShiftModelList) source;
                    // The error view is shown when the directory is absent or when isSynced is
                    // set.
                    networkError = !shiftModel.isDirectoryPresent();
                    if (shiftModel.isSynced) {
                        networkError = true;
                    }
                }
            }
        }
        if (null != chapterList && null != chapterList.getParent()) {
            ((ViewGroup) chapterList.getParent()).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (networkError && null != errorView && null != chapterList) {
            errorView.setVisibility(View.VISIBLE);
            chapterList.setVisibility(View.GONE);
        } else if (null != errorView && null != chapterList) {
            errorView.setVisibility(View.GONE);
            chapterList.setVisibility(View.VISIBLE);
        }
        ChapterList catalog = null;
        int count = 0;
        int current = 0;
        if (presenter != null) {
            Book book = presenter.currentBook;
            if (book != null) {
                // The catalog stays null without a current book, which clears the adapter's
                // catalog.
                catalog = presenter.getBookChapters();
            }
            adapter.setCatalog(catalog);
            if (catalog != null) {
                count = catalog.items.size();
            }
            current = presenter.getCurrentPageIndex();
        }
        int offset = 3;
        ZLibrary library = ZLibrary.Instance();
        String orientString = library != null ? library.getOrientationOption().getValue() : null;
        if("landscape".equals(orientString)){
            offset = 2;
        }
        // Ascending rows count from the top and descending rows are mirrored. With 100 items,
        // current 10 and portrait offset 3, ascending gives 7 and descending gives 100-10-1-3 =
        // 86.
        int selection = ascending ? (current - offset) : (count - current - 1 - offset);
        // Negative results, such as current 1 in ascending order, are clamped to the first row.
        if (selection < 0) selection = 0;
        if (null != chapterList && null != adapter) {
            chapterList.setSelection(selection);
            // current is handed to the adapter as its current chapter before the data refresh.
            adapter.setCurrentChapter(current);
            // After the data change, a SelectPositionRunnable carrying the same clamped selection
            // is posted, so it runs after the list processes the refresh.
            adapter.notifyDataSetChanged();
            // 设置列表位置
            chapterList.post(new SelectPositionRunnable(this, selection));
        }
    }

    /**
     * 更新排序按钮UI状态
     * 
     * 根据当前排序状态设置按钮右侧图标，并设置按钮文字颜色。
     * 
     * @param titleHolder 排序按钮视图持有者
     */
    public final void updateSortButton(TitleStyleConfig titleHolder) {
        // 验证参数有效性
        if (titleHolder == null || titleHolder.textView == null)
            return;
        // 更新按钮右侧图标
        TextView orderTextView = titleHolder.textView;
        // The icon is looked up by resource name and depends only on the fragment's ascending
        // flag, not the adapter's.
        orderTextView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ReaderHelper.getNovelResDrawable(
                ascending ? "novel_chapter_sort_icon" : "novel_chapter_sort_inverse_icon"), null);
        // 设置文本颜色
        getContext();
        orderTextView.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
    }

    /**
     * 应用主题样式到菜单视图
     * 
     * 根据传入的主题模式更新Adapter的文字颜色、列表项背景，
     * 以及空视图和错误视图的背景、图标和文字颜色。
     * 
     * @param mode 当前主题模式 (Day=日间, 其他为夜间)
     */
    public final void applyThemeColors(BMenuView.ThemeMode mode) {
        // 视图未就绪时不处理
        if (!isAdded())
            return;
        // 更新Adapter的文本颜色
        getContext();
        // Text colors use the same color ids in both modes; only backgrounds, icons and the empty
        // drawable differ below. Assumes the adapter and the views found in onCreateView are set.
        adapter.setLockedTextColor(NovelAdUtils.getColorById(R.color.NC1));
        getContext();
        adapter.setOffShelfTextColor(NovelAdUtils.getColorById(R.color.GC5));
        getContext();
        adapter.setOfflineTextColor(NovelAdUtils.getColorById(R.color.GC5));
        getContext();
        adapter.setNormalTextColor(NovelAdUtils.getColorById(R.color.GC1));
        getContext();
        adapter.setSelectedTextColor(NovelAdUtils.getColorById(R.color.NC1));
        Resources res = requireContext().getResources();
        if (mode == BMenuView.ThemeMode.Day) {
            adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
            reloadButton.setTextColor(res.getColor(R.color.ff666666));
            emptyText.setTextColor(res.getColor(R.color.ff666666));
            Drawable drawable = requireContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
            drawable.setBounds(0, 0,
                    requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                    requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, drawable, null, null);
            // Day mode uses white backgrounds for the error and empty views; any other mode uses
            // #191919.
            errorView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            emptyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            emptyIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
            detailTitle.setTextColor(res.getColor(R.color.ff666666));
            reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        } else {
            adapter.setItemBackground(R.drawable.bdreader_list_item_night_selector);
            reloadButton.setTextColor(res.getColor(R.color.ff666666));
            emptyText.setTextColor(res.getColor(R.color.ff666666));
            Drawable drawable = requireContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty_night);
            drawable.setBounds(0, 0,
                    requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                    requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, drawable, null, null);
            errorView.setBackgroundColor(Color.parseColor("#191919"));
            emptyLayout.setBackgroundColor(Color.parseColor("#191919"));
            emptyIcon.setBackgroundResource(R.drawable.bdreader_no_wifi_night);
            detailTitle.setTextColor(res.getColor(R.color.ff666666));
        	 reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        }
        // 通知Adapter数据变化，刷新ListView
        adapter.notifyDataSetChanged();
        // notifyDataSetChanged rebinds rows with the new item background; postInvalidate schedules
        // a redraw and can be called from any thread.
        chapterList.postInvalidate();
    }

    /**
     * 替换ListView
     * 
     * 在主题变化时用对应主题重新加载的ListView替换旧的ListView，并保留原Adapter。
     * 
     * @param mode 当前主题模式
     * @param context 布局Context
     */
    public final void replaceListView(BMenuView.ThemeMode mode, Context context) {
        // Each early return leaves the current list untouched: no list, no parent, list not found
        // in its parent, or no themed inflater.
        if (chapterList == null) {
            return;
        }
        // 查找ListView的父容器
        ViewParent parent = chapterList.getParent();
        if (parent == null) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) parent;
            // The old list's index is kept so the new list takes the same slot among its siblings.
            int index = container.indexOfChild(chapterList);
            if (index < 0) {
                return;
            }
            
            // 获取对应主题的LayoutInflater
            LayoutInflater inflater = ReaderUtils.getThemedInflater(context, mode);
            
            if (inflater == null) {
                return;
            }
            
            // 移除旧列表
            container.removeView(chapterList);

            // 保持原Adapter
            ListAdapter adapter = chapterList.getAdapter();
            // The adapter is detached from the old list before it is attached to the new one, so
            // the old list stops observing it.
            chapterList.setAdapter(null);
            
            // 创建新的LinearLayout容器
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            
            // 重新加载布局
            inflater.inflate(R.layout.bdreader_chapter_menu, view, true);
            // The whole menu layout is inflated with the themed inflater, but only its ListView is
            // kept.
            ListView newChapterList = (ListView) view.findViewById(R.id.chapterList);
            
            // 设置到容器
            ViewParent newListParent = newChapterList.getParent();
            // A view can have only one parent, so the new list is removed from the throwaway
            // layout before addView, which would otherwise throw IllegalStateException.
            if (newListParent != null && newListParent instanceof ViewGroup) {
                ((ViewGroup) newListParent).removeView(newChapterList);
            }
            container.addView(newChapterList, index);
            
            // Reapplies the same divider, selector and empty-view settings used for the original
            // list.
            applyListView(newChapterList);
            
            // 恢复原Adapter
            newChapterList.setAdapter(adapter);
            newChapterList.postInvalidate();
            
            // The field is swapped last, so refreshList and applyThemeColors then act on the new
            // list.
            chapterList = newChapterList;
        }
    }

    /** 应用ListView默认设置。 */
    public final void applyListView(ListView listView) {
        if (listView == null) {
            return;
        }
        // The selector is always the day drawable, whatever the theme.
        listView.setDivider(null);
        listView.setSelector(R.drawable.bdreader_list_item_day_selector);
        // The empty view is attached only after emptyLayout has been found in onCreateView.
        if (emptyLayout == null) {
            return;
        }
        listView.setEmptyView(emptyLayout);
    }
    
    /**
     * 设置排序状态。
     * @param fragment ChapterMenuFragment instance
     * @param value true表示升序，false表示降序
     * @return 设置后的值
     */
	public static boolean setAscending (ChapterMenuFragment fragment, boolean value) {
		// Only the field changes; the caller must update the adapter and sort button, as
		// SortClickListener does.
		fragment.ascending = value;
		return value;
	}

}
