package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import app.novel.discovery.ui.NovelActionHandler;
import app.novel.discovery.ui.ReaderMenuActionHandler;
import app.reader.menu2.PopupConfig;

/**
 * The host's extra items for the reader's menu (comment and the like), with the handlers the
 * reader calls when one is tapped.
 */
public class ReaderMenu {
    public final Context context;
    public final List<PopupConfig> items = new ArrayList<>();
    public ReaderMenuActionHandler menuListener;
    public NovelActionHandler actionListener;

    public ReaderMenu(Context context) {
        this.context = context;
    }

    /**
     * Adds an item titled by the string resource, with its day and night icons; its id is what the
     * menu listener dispatches on (3 and 4 comments, 5 the member page, 6 the reward).
     */
    public PopupConfig addItem(int id, int titleRes, int dayIconRes, int nightIconRes) {
        Resources res = context.getResources();
        PopupConfig item = new PopupConfig(context, id, res.getString(titleRes),
                res.getDrawable(dayIconRes), res.getDrawable(nightIconRes));
        item.resId = id;
        items.add(item);
        return item;
    }

    public void setMenuListener(ReaderMenuActionHandler listener) {
        this.menuListener = listener;
    }

    public void setActionListener(NovelActionHandler listener) {
        this.actionListener = listener;
    }

    public ReaderMenuActionHandler getActionHandler() {
        return menuListener;
    }
}
