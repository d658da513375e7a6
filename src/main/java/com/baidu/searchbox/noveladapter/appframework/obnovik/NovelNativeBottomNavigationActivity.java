/*
 * Bottom-toolbar activity that hides its action bar right after creation and places the toolbar
 * under every content view it is given. All three setContentView overloads pass through
 * wrapWithToolBar; the layout-id form inflates first and then calls the View form, so the content
 * is wrapped once per call. setBarPosition translates the novel enum into the base activity's
 * barPosition, and setNovelHelper swaps the shared immersionHelper.
 */
package com.baidu.searchbox.noveladapter.appframework.obnovik;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.searchbox.appframework.ActionBarBaseActivity;
import com.baidu.searchbox.noveladapter.appframework.NovelActionBarBaseActivity;
import com.example.novelaarmerge.R;

import novelsdk.core.app.dialog.BaseDialog2;
import app.novel.ui.actionbar.NovelDialog;
import app.novel.core.BaseBrowserInterface;

public abstract class NovelNativeBottomNavigationActivity  extends NovelBottomToolBarActivity implements BaseBrowserInterface {


    @Override
    public String l() {
        return "light_na";
    }


    /**
     * Each constant maps to the BarPosition of the same name; a null toppos makes the enum switch
     * throw NullPointerException before barPosition changes.
     */
    public void setBarPosition(NovelActionBarBaseActivity.ActionBarPosition toppos) {
        ActionBarBaseActivity.BarPosition result = ActionBarBaseActivity.BarPosition.TOP;
        switch (toppos) {
            case TOP:
                result = ActionBarBaseActivity.BarPosition.TOP;
                break;
            case HOVER:
                result = ActionBarBaseActivity.BarPosition.HOVER;
                break;
        }
        barPosition = result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // showActionBar(false) runs after super.onCreate, so it applies on top of the base setup.
        super.onCreate(savedInstanceState);
        showActionBar(false);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout's own root layout params; the wrapper's
        // MATCH_PARENT, weight-1 params size the content instead.
        setContentView(this.getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithToolBar(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(wrapWithToolBar(view), layoutParams);
    }

    /**
     * toolBar is added after the content, so it sits at the bottom. If toolBar is null, only the content is
     * added. addView throws if toolBar already has a parent.
     */
    public View wrapWithToolBar(View view) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // In the vertical layout the weighted content gives up the toolbar's WRAP_CONTENT height,
        // so the content fills the rest of the layout.
        LinearLayout.LayoutParams mainLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mainLp.weight = 1; //使content占据主要核心位置
        layout.addView(view, mainLp);

        if (toolBar != null) {
            LinearLayout.LayoutParams toolLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(toolBar, toolLp);
        }

        return layout;
    }

    /**
     * Looked up again on each call; null when the id is not in the current view hierarchy.
     */
    public View getTitleBarContainer() {
        return findViewById(R.id.title_bar_container);
    }

    public View getActionBarRootFrame() {
        return findViewById(R.id.actionbar_root_frame_layout);
    }
    /**
     * After this call immersionHelper holds novelHelper; the earlier value is no longer kept.
     */
    public void setNovelHelper(NovelDialog novelHelper) {
        BaseDialog2 mNovelHelper = immersionHelper;
        immersionHelper = novelHelper;
        if(mNovelHelper != null) {
            mNovelHelper.dismiss();
        }
    }

}
