/*
 * Drives the page toolbar and action bar for a BaseToolPresenter, reaching the activity and intent
 * through host.host. After construction and setting toolIds and visibilityMode, init() decides bar
 * visibility and routes right-menu clicks to ToolClickListener. parseTools() fills the shared
 * tools list from JSON and schedules ToolTextUpdater or ToolUpdater runnables. toJson() writes the
 * list back under the same "toolids" key.
 */
package app.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import lib.common.base.toolbar.CommonToolBar;

import com.baidu.searchbox.ui.BdActionBar;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.obnovik.model.ButtonModel;
import app.obnovik.model.PostData;
import app.novel.net.callback.NetworkUtils;
import app.reader.toolbar.ExtendedToolbarHost;
import app.reader.toolbar.ToolbarUtils;
import app.ui.base2.BaseToolPresenter;
import app.ui.base2.ToolbarCallback;
import app.novel.base.runtime.ActivityHolder;
import app.common.util.CursorCloser;

public class ToolbarPresenter implements ExtendedToolbarHost {

    public ToolbarCallback listener;
    public BaseToolPresenter host;
    /**
     * Opaque slots read and written only through the get/bind pairs above and below; bind stores
     * the object and returns it unchanged.
     */
    public Object tag;

    public Object payload;

    @Override
    public Object getBarItems() {
        return tag;
    }

    @Override
    public Object getBarConfig() {
        return payload;
    }

    @Override
    public Object bindBarItem(Object obj) {
        tag = obj;
        return tag;
    }

    @Override
    public Object bindBarConfig(Object obj) {
        payload = obj;
        return payload;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }


    public View createView() {
        return null;
    }

    public void onRefresh() {}

    /**
     * Returns null once detach() has cleared host, so getContext() and getIntent() then return
     * null too.
     */
    public final Activity getActivity() {
        return host != null ? host.host.getActivity() : null;
    }

    /**
     * Calls ToolbarUtils.release(this) before fetching the toolbar again and calling its own
     * release().
     */
    public void release() {
        ToolbarUtils.release(this);
        ToolbarUtils.getToolBar(this).release();
    }

    public CommonToolBar getToolbar() {
        return ToolbarUtils.getToolBar(this);
    }

    public View attachView(View view) {
        return ToolbarUtils.attachView(this, view);
    }

    public final Intent getIntent() {
        return host != null ? host.host.getIntent() : null;
    }

    /**
     * With BaseToolPresenter's default onRefresh this finishes the host activity; after detach()
     * it does nothing.
     */
    public final void refresh() {
        if (host != null) {
            host.onRefresh();
        }
    }



    public BdActionBar getActionBar() {
        return ActivityHolder.getActionBar(this);
    }

    public void syncTools() {
        ToolbarUtils.showBottomBarCloseBtn(this);
    }

    /**
     * Unbinds before clearing host and listener; later clicks are still tracked by
     * ToolClickListener but reach no callback.
     */
    public void detach() {
        ToolbarUtils.unbind(this);
        host = null;
        listener = null;
    }

    public void parseTools(String toolsJson) {
        // Null or empty input leaves the current tools untouched rather than clearing them.
        if (TextUtils.isEmpty(toolsJson)) return;
        if (tools != null) tools.clear();
        try {
            JSONObject cfg = new JSONObject(toolsJson);
            JSONArray arr = cfg.optJSONArray("toolids");
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj != null) tools.add(ButtonModel.parse(obj));
                }
            }
        } catch (JSONException e) {
            // A non-object entry stops parsing; tools already added are kept and still dispatched
            // below.
            e.printStackTrace();
        }
        if (tools != null && !tools.isEmpty() && ToolbarUtils.getToolBar(this) != null) {
            // 按工具图标 id 分发更新任务
            for (int idx = 0; idx < tools.size(); idx++) {
                ButtonModel tool = tools.get(idx);
                if (tool == null || tool.data == null) continue;
                // Maps the tool's id to a toolbar item id. Only items 7 and 10 get updates; other
                // ids are ignored.
                int id = ToolbarUtils.getItemId(tool.id);
                if (id == 7) {
                    String txt = tool.data.num;
                    // Item 7 sends tool.data.num as the comment count, where "" ends up as null.
                    // It goes through CursorCloser.submit rather than the toolbar's post().
                    CursorCloser.submit(new ToolTextUpdater(this, txt, tool));
                } else if (id == 10) {
                    // Item 10 is handed to the toolbar's post() as a ToolUpdater, which checks the
                    // toolbar and data again when it runs.
                    ToolbarUtils.getToolBar(this).post(new ToolUpdater(this, tool));
                }
            }
        }
    }

    /**
     * Serializes tools as {"toolids":[...]} with a "data" object per tool using keys such as
     * topic_id. With no tools the result is {"toolids":[]}.
     */
    public String toJson() {
        JSONArray arr = new JSONArray();
        if (tools != null) {
            for (ButtonModel t : tools) {
                // A null tool yields a null array entry, which keeps positions aligned with the
                // list.
                JSONObject o = t == null ? null : new JSONObject();
                if (o != null) {
                    try {
                        o.put("id", t.id);
                        o.put("visible", t.visible);
                        o.put("enable", t.enable);
                        o.put("eventName", t.eventName);
                        o.put("animate", t.animate);
                        JSONObject d = new JSONObject();
                        PostData p = t.data;
                        if (p != null) {
                            d.put("num", p.num);
                            d.put("topic_id", p.topicId);
                            d.put("parent_id", p.parentId);
                            d.put("content", p.content);
                            d.put("content_color", p.contentColor);
                            d.put("image_url", p.imageUrl);
                            d.put("comment_conf", p.commentConf);
                            d.put("source", p.source);
                        }
                        o.put("data", d);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                arr.put(o);
            }
        }
        JSONObject root = new JSONObject();
        try {
            root.put("toolids", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Only KEYCODE_MENU is handled; the result is whether the action bar opened its menu.
     */
    public boolean handleMenuKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_MENU) return false;
        return ActivityHolder.getActionBar(this).openMenu();
    }

    public ToolbarPresenter(BaseToolPresenter host, ToolbarCallback listener) {
        this.host = host;
        this.listener = listener;
    }

    public String toolIds = "";
    public String visibilityMode = "0";
    public ArrayList<ButtonModel> tools = new ArrayList<>();

    public void init() {
        // Hides the bar first, so a failed parse below leaves it hidden.
        ToolbarUtils.setBarVisible(this, false);
        ActivityHolder.getActionBar(this).setTitle(null);
        ActivityHolder.getActionBar(this).setRightMenuVisibility(0);
        ActivityHolder.getActionBar(this).setRightMenuClickListner(new ToolClickListener(this));

        // Only an all-digit toolIds is parsed: for example, "12" passes 12 to toBarValue and
        // applySwitches. A digit string too long for an int throws in parseInt and is caught.
        if (!TextUtils.isEmpty(toolIds) && Pattern.matches("^\\d+$", toolIds)) {
            try {
                int ids = Integer.parseInt(toolIds);
                ToolbarUtils.setBarVisible(this, NetworkUtils.toBarValue(ids, 1));
                ActivityHolder.getActionBar(this).applySwitches(ids);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When toolIds is not numeric, only visibilityMode "1" shows the bar; any other value
            // hides it.
            ToolbarUtils.setBarVisible(this, "1".equals(visibilityMode));
        }

        // onLoaded runs after visibility is set but before the intent handlers below.
        if (listener != null) {
            listener.onLoaded();
        }

        ToolbarUtils.handleToolbarDataFromIntent(this, getIntent());
        ToolbarUtils.handleShowToolBarFromIntent(this, getIntent());

    }
}
