/*
 * Wraps a popup bookmark menu in a plain View. setAttachView builds the popup anchored to a given
 * view and tags this view with the menu's content view. show and dismiss forward to that popup,
 * and they do nothing until setAttachView has run.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import novel.core.app.ui.common.popup.menu.base.BaseListener;

public class BookmarkMenuView extends View {
    
    public Context context;
    public BookmarkMenuPopup popupMenu;
    
    public BookmarkMenuView(Context context) {
        super(context);
        this.context = context;
    }
    
    public void show() {
        if (popupMenu != null) {
            popupMenu.show(true);
        }
    }
    
    public void dismiss() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }
    
    public void setAttachView(View attachView) {
        // Each call builds a new popup and drops the reference to any earlier one.
        popupMenu = new BookmarkMenuPopup(context, attachView);
        // The cast holds only while menuView is the MenuContentView that createMenuView returns;
        // any other menu view throws ClassCastException.
        Object contentView = ((MenuContentView) popupMenu.menuView).getContentView();
        setTag(contentView);
    }
    
    public static class BookmarkMenuPopup extends BaseListener {
        
        public BookmarkMenuPopup(Context context, View attachView) {
            super(context, attachView);
        }

        @Override
        public BaseMenuView createMenuView() {
            // Supplies the menu body as a MenuContentView built with the context in scope here.
            return new MenuContentView(context);
        }
    }
    
    public static class MenuContentView extends BaseMenuView {

        
        public MenuContentView(Context context) {
            super(context);
            // Inflated with no parent, so layout params on the XML root are dropped and the
            // MATCH_PARENT params passed to setMenuContent apply instead.
            View view = LayoutInflater.from(context).inflate(R.layout.bdreader_bookmark_menu_layout, null, false);
            setMenuContent(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            closeButton.setText("关闭");
            closeButton.setBackgroundColor(0xFFFFFFFF);
        }

        @Override
        public boolean isDefaultStyle() {
            return false;
        }
    }
}
