/*
 * Renders a vertical pop menu of ShelfMenuItem rows inside a focusable popup window anchored below
 * a view. The constructor inflates the shadowed layout and creates the window; a caller then sets
 * items and itemClickListener and calls show, which fills the container with one row per item and
 * moves the window beside the anchor. Each row gets a background chosen by its place in the list,
 * an optional icon, a red point for selected items not yet clicked, and a divider unless it is
 * last. Row clicks and key events go to RedPointMenuClickListener and ShelfBackKeyListener, each
 * built with this menu.
 */
package novel.shelf.popmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.shelf.widget.ShadowLayout;
import com.example.novelaarmerge.R;

import java.util.List;

import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.shelf2.RedPointMenuClickListener;
import app.novel.shelf2.ShelfBackKeyListener;
import app.novel.shelf2.ShelfMenuItem;
import app.novel.shelf2.ShelfToken;

public class ShelfPopupMenu {
    public View anchorView;
    public ShelfToken shelfToken;
    public Resources resources;
    public ShadowLayout shadowLayout;
    public LinearLayout container;
    public PopupWindow popupWindow;
    /**
     * Set by the caller before show. createMenuItemView reads its size to pick backgrounds and to
     * skip the divider on the last row.
     */
    public List<ShelfMenuItem> items;
    public OnItemClickListener itemClickListener;
    public int menuWidth;
    public int menuItemHeight;
    /**
     * Applied to every row's label; the constructor sets a default.
     */
    public int textColor;

    public Context context;

    @SuppressLint("PrivateResource")
    public final LinearLayout createMenuItemView(ShelfMenuItem item, int position) {
        LinearLayout menuItemView = new LinearLayout(context);
        menuItemView.setOrientation(LinearLayout.VERTICAL);
        // A null or empty list leaves the size at 0, which sends the row to the multi-row branch.
        int itemSize = 0;
        boolean isSingleItem;
        if (items != null && !items.isEmpty()) {
            itemSize = items.size();
        }
        isSingleItem = (itemSize == 1);
        // A lone row is both first and last, so it uses the full background instead of a selector.
        if (isSingleItem) {
            GradientDrawable gradientDrawable = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_bg_shelf_edit_menu);
            gradientDrawable.setColor(NovelAdUtils.getColorById(R.color.GC13));
            menuItemView.setBackground(gradientDrawable);
        } else {
            StateListDrawable drawable = (StateListDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_shelf_edit_menu_item_selector);
            // Pressed rows use GC72 and idle rows GC13. First and last rows take their own
            // drawables, while middle rows use plain color drawables.
            if (position < 0) {
                GradientDrawable pressTrue = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_bg_shelf_edit_menu_first_item_pressed);
                pressTrue.setColor(NovelAdUtils.getColorById(R.color.GC72));
                GradientDrawable pressFalse = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_bg_shelf_edit_menu_first_item);
                pressFalse.setColor(NovelAdUtils.getColorById(R.color.GC13));

                // The empty state set matches any state, so it is added after the pressed state. A
                // StateListDrawable picks the first match, so the pressed state would otherwise
                // never be reached.
                drawable.addState(new int[]{android.R.attr.state_pressed}, pressTrue);
                drawable.addState(new int[]{}, pressFalse);
            } else if (position > 0) {

                GradientDrawable pressTrue = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_bg_shelf_edit_menu_last_item_pressed);
                pressTrue.setColor(NovelAdUtils.getColorById(R.color.GC72));
                GradientDrawable pressFalse = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_bg_shelf_edit_menu_last_item);
                pressFalse.setColor(NovelAdUtils.getColorById(R.color.GC13));
                drawable.addState(new int[]{android.R.attr.state_pressed}, pressTrue);
                drawable.addState(new int[]{}, pressFalse);
            } else {
                drawable.addState(new int[]{android.R.attr.state_pressed}, NovelAdUtils.getDrawableById(R.color.GC72));
                drawable.addState(new int[]{}, NovelAdUtils.getDrawableById(R.color.GC13));
            }
            menuItemView.setBackground(drawable);
        }
        // These sizes are already in pixels, hence COMPLEX_UNIT_PX below so the text is not scaled
        // again.
        float textSize = resources.getDimensionPixelSize(R.dimen.novel_dimens_12dp);
        int textLeftMargin = resources.getDimensionPixelSize(R.dimen.novel_dimens_6dp);
        int textRightMargin = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);
        int drawablePadding = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);

        TextView tv = new TextView(context);
        tv.setText(item.label);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_transparent));
        tv.setPadding(textLeftMargin, 0, textRightMargin, 0);
        // An item that is not visible still gets a row, but its label is disabled.
        tv.setEnabled(item.visible);

        if (item.getIcon() != null) {
            Drawable iconDrawable = item.getIcon();
            if (iconDrawable != null) {
                // setCompoundDrawables draws the icon within its current bounds, so they are set
                // to its intrinsic size first.
                iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(),
                        iconDrawable.getIntrinsicHeight());
            }

            tv.setCompoundDrawables(item.getIcon(),
                    null, null, null);

            tv.setCompoundDrawablePadding(drawablePadding);
        }
        tv.setTextColor(this.textColor);

        // The listener sits on the whole row, not only on the label.
        menuItemView.setOnClickListener(new RedPointMenuClickListener(this, item));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                menuItemHeight);
        lp.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
        menuItemView.addView(tv, lp);
        // Only selected rows can show a red point. Its key is built from the item's action, and
        // the point is skipped once that key's flag is true in novel_one_time_flags.
        if (item.selected) {
            String spKey = item.action.toString();
            SharedPreferences turboSp = NovelRuntime.getAppContext().
                    getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            if (!turboSp.getBoolean("shelf_menu_item_red_point_clicked_"
                    + spKey, false)){
                final BadgeView badgeView = NovelAdUtils.createBadgeView(context, BadgeView.Type.DOT, 5, 10, 0, 0);
                badgeView.setId(R.id.novel_menu_item_red_point);
                badgeView.showBeside(tv);
            }
        }

        // Compares the item's order with the last index, so this relies on orders matching list
        // positions. With three items, orders 0 and 1 get a 1px divider and order 2 does not.
        if (item.order != (items != null && !items.isEmpty() ? items.size() : 0) - 1) {
            View view = new View(context);
            view.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            menuItemView.addView(view, layout);
        }
        return menuItemView;
    }

    @SuppressLint("PrivateResource")
    public ShelfPopupMenu(View anchor) {
        // The context must be set before initView, which inflates the layout with it.
        this.context = anchor.getContext();
        this.anchorView = anchor;
        initView();
        resources = context.getResources();
        menuWidth = resources.getDimensionPixelSize(R.dimen.novel_dimens_168dp);
        menuItemHeight = resources.getDimensionPixelSize(R.dimen.novel_dimens_39dp);

        //default value
        this.textColor = NovelAdUtils.getColorById(R.color.GC1);
        // The window is menuWidth wide and as tall as its content; the shadow layout from initView
        // is its content view.
        popupWindow = new PopupWindow(shadowLayout, menuWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The content view is made focusable in touch mode so it can receive key events for
        // ShelfBackKeyListener.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color.transparent)));
        popupWindow.setFocusable(true);
        popupWindow.getContentView().setOnKeyListener(new ShelfBackKeyListener(this));
    }

    public void updatePosition() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // The menu sits 5dp right of the anchor and overlaps its bottom edge by 3.5dp. At density
        // 2, an anchor at (100, 200) with height 48px gives x = 110 and y = 241, before the
        // window's getXOffset() and getYOffset() values are added.
        int yRelativeOffset = 0 - resources.getDimensionPixelSize(R.dimen.novel_dimens_3_5dp);
        int x = location[0] + resources.getDimensionPixelSize(R.dimen.novel_dimens_5dp);
        int y = location[1] + anchorView.getHeight() + yRelativeOffset;
        popupWindow.update(x + popupWindow.getXOffset(),
                y + popupWindow.getYOffset(), -1, -1);
    }

    public final void initView() {
        // Inflated without a parent. Rows go into the container, not into the shadow layout
        // itself.
        shadowLayout = (ShadowLayout) LayoutInflater.from(context).inflate(R.layout.novel_bookshelf_edit_menu_layout, null, false);
        container = (LinearLayout) shadowLayout.findViewById(R.id.shelf_edit_menu_layout_container);
    }


    public void show(int xOffset, int yOffset) {
        // Rows are rebuilt from items on every show, before the window is displayed.
        fillMenu(items);
        popupWindow.showBelow(anchorView, xOffset, yOffset);
        // The animation style and the final position are applied only if the window actually
        // opened.
        if (popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.style.novel_shelf_popup_menu);
            updatePosition();
        }
    }

    /**
     * The count and divider checks in createMenuItemView read the items field, not this parameter,
     * so callers pass the field, as show does.
     */
    public final void fillMenu(List<ShelfMenuItem> items) {
        // Clearing first stops repeated fills from stacking duplicate rows.
        container.removeAllViews();
        GradientDrawable gradientDrawable = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_bg_shelf_edit_menu);
        gradientDrawable.setColor(NovelAdUtils.getColorById(R.color.GC13));
        container.setBackgroundDrawable(gradientDrawable);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); ++i) {
                // -1 marks the first item, 1 the last one, 0 the rest
                int itemPosition;
                // For two items this gives -1, then 1. A single item gets -1 but still takes the
                // single-row background.
                if (i == 0) {
                    itemPosition = -1;
                } else if (i == items.size() - 1) {
                    itemPosition = 1;
                } else {
                    itemPosition = 0;
                }
                ShelfMenuItem item = items.get(i);
                LinearLayout menuItem = createMenuItemView(item, itemPosition);
                container.addView(menuItem);
            }
        }
    }

    /**
     * Type of itemClickListener, which ShelfPopMenuManager fills with a ShelfMoreMenuListener.
     */
    public interface OnItemClickListener {
        void onItemClick(ShelfMenuItem item);
    }


    /**
     * ShelfPopMenuManager builds rows with four of these: edit, grid mode, list mode and read
     * history.
     */
    public enum PopMenuType {
        POP_MENU_EDIT,
        POP_MENU_GRID_MODE,
        POP_MENU_LIST_MODE,
        POP_MENU_DESKTOP_SHORTCUT,
        POP_MENU_CREATE_SHELF_GROUP,
        POP_MENU_READ_HISTORY;
    }

}
