/*
 * Static helpers that keep a host's toolbar inside a ToolbarData bound to the host's bar config,
 * creating that record on the first write. attachView builds the toolbar on demand and stacks it
 * under the page view. handleToolbarDataFromIntent and handleShowToolBarFromIntent read intent
 * extras to choose which items show and whether the whole bar shows. Icon ids from the intent are
 * strings that toolIdMap turns into toolbar item ids, and a single id outside the map rejects the
 * whole list. The close item stays hidden while the list is applied and is shown later by
 * showBottomBarCloseBtn once the hasCloseBar flag is set.
 */
package app.reader.toolbar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.core.browser.item.BrowserItemData;
import app.ui.base2.ToolbarCallback;
import app.ui.toolbar.ToolbarPresenter;
import lib.common.base.toolbar.CommonToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ToolbarUtils {
    /**
     * Keys are the string ids accepted in the intent's icon list; values are the item ids handed
     * to CommonToolBar.setItemVisible. Id "7" has no entry, so any list containing it is rejected.
     */
    public static final HashMap<String, Integer> toolIdMap = new HashMap<>();

    static {
        toolIdMap.put("1", 7);
        toolIdMap.put("2", 8);
        toolIdMap.put("3", 9);
        toolIdMap.put("4", 10);
        toolIdMap.put("5", 13);
        toolIdMap.put("6", 15);
        toolIdMap.put("8", 18);
        toolIdMap.put("9", 23);
    }

    /**
     * Returns null when no config is bound or the bound config is not a ToolbarData.
     */
    public static final CommonToolBar getToolBar(ReaderToolbarHost readerToolbarHost) {
        Object config = readerToolbarHost.getBarConfig();
        ToolbarData barConfig = (ToolbarData) (!(config instanceof ToolbarData) ? null : config);
        if (barConfig != null) {
            return barConfig.adapter;
        }
        return null;
    }

    /**
     * The host must also be a ToolbarPresenter. Items come from the presenter's listener; with no
     * listener or a null item list the bar gets a single BrowserItemData(1). The new bar replaces
     * any stored one through setToolBar.
     */
    public static final void initToolBar(ReaderToolbarHost readerToolbarHost) {
        Context context = readerToolbarHost.getContext();
        ToolbarPresenter toolbarPresenter = (ToolbarPresenter) readerToolbarHost;
        ToolbarCallback toolbarListener = toolbarPresenter.listener;
        List<BrowserItemData> items;
        if (toolbarListener != null && toolbarListener.getItems() != null) {
            items = toolbarPresenter.listener.getItems();
        } else {
            items = new ArrayList<>();
            items.add(new BrowserItemData(1));
        }
        CommonToolBar toolBar = new CommonToolBar(context, items, CommonToolBar.ToolbarStyle.NORMAL);
        toolBar.setItemClickListener(new ToolbarItemClickListener(readerToolbarHost));
        setToolBar(readerToolbarHost, toolBar);
    }

    /**
     * The page view with the host's toolbar under it (the toolbar is made first when the host has
     * none).
     */
    public static final View attachView(ReaderToolbarHost readerToolbarHost, View view) {
        if (getToolBar(readerToolbarHost) == null) {
            initToolBar(readerToolbarHost);
        }
        CommonToolBar toolBar = getToolBar(readerToolbarHost);
        LinearLayout layout = new LinearLayout(readerToolbarHost.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the page take all the height the wrap-content toolbar leaves
        // over.
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // The same toolbar is reused across calls, so it is detached from an earlier wrapper
        // first; Android throws when adding a view that already has a parent.
        if (toolBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) toolBar.getParent()).removeView(toolBar);
        }
        layout.addView(toolBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Takes the host's toolbar off the screen; the toolbar itself is kept. */
    public static final void release(ReaderToolbarHost readerToolbarHost) {
        CommonToolBar toolBar = getToolBar(readerToolbarHost);
        if (toolBar != null && toolBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) toolBar.getParent()).removeView(toolBar);
        }
    }

    /** Forgets the host's toolbar state. */
    public static final void unbind(ReaderToolbarHost readerToolbarHost) {
        // Afterwards getToolBar returns null, so the next attachView builds a fresh toolbar.
        readerToolbarHost.bindBarConfig(null);
    }

    public static final void setBarVisible(ReaderToolbarHost readerToolbarHost, boolean visible) {
        CommonToolBar toolBar = getToolBar(readerToolbarHost);
        if (toolBar != null) {
            // GONE rather than INVISIBLE, so a hidden bar takes no space in the attachView layout.
            toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * False when no ToolbarData is bound.
     */
    public static final boolean hasCloseBar(ReaderToolbarHost readerToolbarHost) {
        Object config = readerToolbarHost.getBarConfig();
        ToolbarData barConfig = (ToolbarData) (!(config instanceof ToolbarData) ? null : config);
        if (barConfig != null) {
            return barConfig.hasCloseBar;
        }
        return false;
    }

    /**
     * Creates the ToolbarData on first use; if the host already holds a config of another type,
     * the flag is silently dropped.
     */
    public static final void setHasCloseBar(ReaderToolbarHost readerToolbarHost, boolean hasCloseBar) {
        if (readerToolbarHost.getBarConfig() == null) {
            readerToolbarHost.bindBarConfig(new ToolbarData());
        }
        Object config = readerToolbarHost.getBarConfig();
        ToolbarData barConfig = (ToolbarData) (!(config instanceof ToolbarData) ? null : config);
        if (barConfig != null) {
            barConfig.hasCloseBar = hasCloseBar;
        }
    }

    /**
     * Same create-then-write pattern as setHasCloseBar; the stored bar is what getToolBar later
     * returns.
     */
    public static final void setToolBar(ReaderToolbarHost readerToolbarHost, CommonToolBar toolBar) {
        if (readerToolbarHost.getBarConfig() == null) {
            readerToolbarHost.bindBarConfig(new ToolbarData());
        }
        Object config = readerToolbarHost.getBarConfig();
        ToolbarData barConfig = (ToolbarData) (!(config instanceof ToolbarData) ? null : config);
        if (barConfig != null) {
            barConfig.adapter = toolBar;
        }
    }

    /**
     * Null when no ToolbarData is bound or no listener was stored.
     */
    public static final ViewTreeObserver.OnGlobalLayoutListener getToolBarBackListener(ReaderToolbarHost readerToolbarHost) {
        Object config = readerToolbarHost.getBarConfig();
        ToolbarData barConfig = (ToolbarData) (!(config instanceof ToolbarData) ? null : config);
        if (barConfig != null) {
            return barConfig.layoutListener;
        }
        return null;
    }

    /**
     * Stores the layout listener in the shared ToolbarData, creating the record when no config is
     * bound.
     */
    public static final void setToolBarBackListener(ReaderToolbarHost readerToolbarHost, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        if (readerToolbarHost.getBarConfig() == null) {
            readerToolbarHost.bindBarConfig(new ToolbarData());
        }
        Object config = readerToolbarHost.getBarConfig();
        ToolbarData barConfig = (ToolbarData) (!(config instanceof ToolbarData) ? null : config);
        if (barConfig != null) {
            barConfig.layoutListener = onGlobalLayoutListener;
        }
    }

    /**
     * A null intent changes nothing. A missing or empty "toolbaricons" extra, or JSON that fails
     * to parse, ends at the final call that hides every icon.
     */
    public static final void handleToolbarDataFromIntent(ReaderToolbarHost readerToolbarHost, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("toolbaricons")) {
            String stringExtra = intent.getStringExtra("toolbaricons");
            if (!TextUtils.isEmpty(stringExtra)) {
                try {
                    JSONObject toolbarConfig = new JSONObject(stringExtra);
                    // A "tids" list is used as given; only the fallback "toolids" list passes
                    // through normalizeToolIds.
                    JSONArray optJSONArray = toolbarConfig.optJSONArray("tids");
                    if (optJSONArray == null) {
                        optJSONArray = toolbarConfig.optJSONArray("toolids");
                        optJSONArray = normalizeToolIds(optJSONArray);
                    }
                    // An absent or empty list, or one with more than four ids, hides every icon
                    // and stops.
                    if (optJSONArray == null || optJSONArray.length() <= 0) {
                        setToolBarIconsNotVisible(readerToolbarHost);
                        return;
                    } else if (optJSONArray.length() > 4) {
                        setToolBarIconsNotVisible(readerToolbarHost);
                        return;
                    } else {
                        ArrayList<String> arrayList = new ArrayList<>();
                        int length = optJSONArray.length();
                        for (int i = 0; i < length; i++) {
                            String string = optJSONArray.getString(i);
                            if (toolIdMap.get(string) != null) {
                                arrayList.add(string);
                            } else {
                                // One unknown id invalidates the whole list
                                arrayList.clear();
                                break;
                            }
                        }
                        // With a valid list and an existing bar, all icons are hidden first and
                        // then only the listed items are shown; a rejected list or a missing bar
                        // returns without touching the icons. Example: {"toolids":["1","3"]} is
                        // normalized to ["4","1","3"], every id is a key, and items 10, 7 and 9
                        // become visible.
                        if (arrayList.size() > 0 && getToolBar(readerToolbarHost) != null) {
                            setToolBarIconsNotVisible(readerToolbarHost);
                            int size = arrayList.size();
                            for (int index = 0; index < size; index++) {
                                String iconId = arrayList.get(index);
                                Integer num = toolIdMap.get(iconId);
                                // Id "8" maps to 18: that item is kept hidden and the close flag
                                // is set instead, for showBottomBarCloseBtn to act on.
                                if (num == null || num.intValue() != 18) {
                                    CommonToolBar toolBar = getToolBar(readerToolbarHost);
                                    toolBar.setItemVisible(num != null ? num.intValue() : 0, true);
                                } else {
                                    CommonToolBar closeToolBar = getToolBar(readerToolbarHost);
                                    closeToolBar.setItemVisible(num.intValue(), false);
                                    setHasCloseBar(readerToolbarHost, true);
                                }
                            }
                            return;
                        }
                        return;
                    }
                } catch (JSONException e) {
                    // After a parse error control falls through to the hide-all call below.
                    e.printStackTrace();
                }
            }
        }
        setToolBarIconsNotVisible(readerToolbarHost);
    }

    /**
     * Only a list of two or three ids whose first id is "1" is changed: "4" is put in front, so
     * ["1","2"] becomes ["4","1","2"]. Anything else, including null, comes back as given, and any
     * exception also returns the input unchanged. The result never exceeds four ids, so it passes
     * the length check in handleToolbarDataFromIntent.
     */
    public static final JSONArray normalizeToolIds(JSONArray toolIds) {
        try {
            JSONArray result = new JSONArray();
            if (toolIds != null && toolIds.length() > 1 && toolIds.length() < 4 && toolIds.optString(0).equalsIgnoreCase("1")) {
                int length = toolIds.length();
                result.put(0, "4");
                for (int i = 0; i < length; i++) {
                    result.put(toolIds.opt(i));
                }
                return result;
            }
            return toolIds;
        } catch (Exception e) {
            e.printStackTrace();
            return toolIds;
        }
    }

    /**
     * Hides the items mapped from ids "1" to "5" and "9"; items 15 and 18 (ids "6" and "8") keep
     * their current visibility. Without a bar this does nothing.
     */
    public static final void setToolBarIconsNotVisible(ReaderToolbarHost readerToolbarHost) {
        CommonToolBar toolBar = getToolBar(readerToolbarHost);
        if (toolBar != null) {
            toolBar.setItemVisible(8, false);
            toolBar.setItemVisible(9, false);
            toolBar.setItemVisible(7, false);
            toolBar.setItemVisible(10, false);
            toolBar.setItemVisible(13, false);
            toolBar.setItemVisible(23, false);
        }
    }

    /**
     * Returns -1 for any string not in toolIdMap, including null.
     */
    public static final int getItemId(String itemIdStr) {
        Integer num = toolIdMap.get(itemIdStr);
        return num != null ? num.intValue() : -1;
    }

    /**
     * Shows the item mapped from "8" only when hasCloseBar is set, as handleToolbarDataFromIntent
     * does for that id, and a bar exists.
     */
    public static final void showBottomBarCloseBtn(ReaderToolbarHost readerToolbarHost) {
        Integer num;
        if (hasCloseBar(readerToolbarHost) && (num = toolIdMap.get("8")) != null) {
            CommonToolBar toolBar = getToolBar(readerToolbarHost);
            if (toolBar != null) {
                toolBar.setItemVisible(num.intValue(), true);
            }
        }
    }

    public static final void handleShowToolBarFromIntent(ReaderToolbarHost readerToolbarHost, Intent intent) {
        if (intent == null) {
            return;
        }
        CommonToolBar toolBar = getToolBar(readerToolbarHost);
        // A missing extra counts as "1" and shows the bar, while a null value becomes "null" and
        // hides it.
        if ("1".equals(intent.hasExtra("showtoolbar") ? String.valueOf(intent.getStringExtra("showtoolbar")) : "1")) {
            if (toolBar == null) {
                return;
            }
            toolBar.setVisibility(View.VISIBLE);
            return;
        }
        // Any value other than "1" hides the bar with GONE; without a bar nothing changes.
        if (toolBar == null) {
            return;
        }
        toolBar.setVisibility(View.GONE);
    }
}
