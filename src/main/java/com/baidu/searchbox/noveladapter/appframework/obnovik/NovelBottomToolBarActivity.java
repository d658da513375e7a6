package com.baidu.searchbox.noveladapter.appframework.obnovik;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.lightbrowser.BottomToolBarActivity;
import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.slide.Slidable;
import app.novel.ui.actionbar.ActionBarHost;
import app.novel.ui.actionbar.ActionBarWrapper;
import app.novel.ui.actionbar.ViewHolder;
import novelsdk.core.app.browser.BrowserItemClickListener;
import app.core.browser.item.BrowserItemData;
import app.novel.bridge2.NovelStore;
import app.novel.core.BaseBrowserInterface;

/**
 * Abstract bottom-toolbar activity that adds the novel SDK's toolbar, title and item hooks to
 * BottomToolBarActivity.
 */
public abstract class NovelBottomToolBarActivity extends BottomToolBarActivity implements BaseBrowserInterface
{

    /**
     * Only the presence of "toolbaricons" counts. It sets toolBarIconsRequested to true and never back to false. No
     * intent means no change.
     */
    public void parseIntentExtras(){
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("toolbaricons")) {
                toolBarIconsRequested = true;
            }

            if(intent.hasExtra("menumode")) {
                intent.getStringExtra("menumode");
            }
        }
    }


    /**
     * actionBarHost must be a DiscoveryNovelDetailActivity.MenuItemHandler, or the cast throws on
     * click. A null host drops the click. The listener always returns false.
     */
    public void setItemClickListener(ActionBarHost actionBarHost){

        itemClickListener = new BrowserItemClickListener() {
            @Override
            public boolean onItemClick(View view, BrowserItemData itemData) {
                if (actionBarHost != null) {
                    ((DiscoveryNovelDetailActivity.MenuItemHandler) actionBarHost).onItemClick(view, new ViewHolder(itemData));
                }

                return false;
            }
        };

    }


    public void showToolBar () {
        if ( toolBar != null ) {
            toolBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolBar () {
        // GONE, not INVISIBLE, so the toolbar also gives up its layout space.
        if (toolBar != null) {
            toolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after super, so this background and back icon replace whatever super set. Only the view
     * toolBar returns for 1 is touched, and only if its redtip_icon is an ImageView.
     */
    @Override
    public void themeToolBar(boolean resetBg) {
        super.themeToolBar(resetBg);
        if (toolBar != null) {
            Resources res = NovelStore.getContext().getResources();
            toolBar.setBackground(res.getDrawable(R.drawable.toolbar_bg));
            View displayItem = toolBar.getItemView(1);
            if (displayItem != null) {
                View view = displayItem.findViewById(R.id.redtip_icon);
                if (view instanceof ImageView) {
                    ((ImageView)view).setImageDrawable((res.getDrawable(R.drawable.toolbar_back_icon)));
                }
            }
        }
    }

    @Override
    public void a(boolean z, boolean z1) {
        super.a(z, z1);
    }


    public void setDefaultToolbarItem(){
        if (defaultItemsEnabled) {
            // The key is the string "8". Nothing happens unless defaultItemsEnabled is true and that key has a
            // value.
            Integer value = defaultItems.get("8");
            if (toolBar != null && value != null) {
                toolBar.setItemSelected(value, true);
            }
        }
    }

    @Override
    public String j0() {
        return super.j0();
    }

    /**
     * super.l0() still runs for its effects, but this always returns the empty string.
     */
    @Override
    public String l0() {
        super.l0();
        return "";
    }

    @Override
    public void i0() {
        super.i0();
    }

    /**
     * Expects super.getToolBarItems() to be non-null. Returns a new list in the same order on every call.
     */
    public List<ViewHolder> getWrappedItems() {
        // Must stay super.getToolBarItems(): the override of getToolBarItems() below calls this method, so this.getToolBarItems() would
        // recurse without end.
        List<BrowserItemData> items = super.getToolBarItems();
        List<ViewHolder> viewHolders = new ArrayList<>();
        for (BrowserItemData item : items) {
            viewHolders.add(new ViewHolder(item));
        }
        return viewHolders;
    }


    @Override
    public void n0() {
        super.n0();
    }


    /**
     * Built from getWrappedItems(), so an override of that method decides what getToolBarItems() returns. The
     * null branch is reached only through such an override.
     */
    @Override
    public List<BrowserItemData> getToolBarItems() {
        List<ViewHolder> viewHolders = getWrappedItems();
        if(viewHolders != null) {
            List<BrowserItemData> dataList = new ArrayList<>();
            for (ViewHolder viewHolder : viewHolders) {
                dataList.add(viewHolder.data);
            }
            return dataList;
        }
        return null;
    }


    /**
     * Same mapping as NovelActionBarBaseActivity: every non-white template, null included, becomes
     * black. Nothing happens while actionBar is null.
     */
    public void setTitleTemplate(int updateActionbarDay, final NovelActionBar.TitleTemplate template) {
        BdActionBar.ActionBarTemplate templateV1 =
                (template == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) ? BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE : BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE;
        if (actionBar != null) {
            setActionBarBackgroundColor(updateActionbarDay);
            actionBar.setTemplate(templateV1);
        }
    }

    /**
     * Returns null while actionBar is null; otherwise a new wrapper on every call.
     */
    public ActionBarWrapper getActionBarWrapper() {
        if (actionBar != null) {
            return new ActionBarWrapper(actionBar);
        }else {
            return null;
        }
    }


    public void setPageState(boolean recoverFromActivity, Slidable slidePan) {
        this.slidingEnabled = recoverFromActivity;
        this.slideInterceptor = slidePan;
    }

}
