/*
 * Dialog picker with one WheelView column over a generic list. Items are turned into display
 * strings, shown with an optional label, and selectedIndex tracks the chosen row as the wheel
 * moves. Selection changes go to ItemSelectListener while the wheel scrolls, and initView passes
 * the wheel's current index and item to ItemConfirmListener. setItems works before or after
 * createContentView because it pushes new texts into a wheel that already exists.
 */
package app.picker.wheel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tt.miniapp.component.nativeview.picker.wheel.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.host.core.util.DisplayUtil;

@SuppressWarnings("unused")
public class SingleWheelPicker<T> extends BaseWheelPicker {
    public WheelView wheel;

    /**
     * itemTexts runs parallel to items, so text i always belongs to item i; setItems rebuilds both
     * together.
     */
    public List<T> items = new ArrayList<>();
    public List<String> itemTexts = new ArrayList<>();
    /**
     * setItems and setSelectedIndex keep this inside the items range, but updateSelectedIndex
     * writes it without checks.
     */
    public int selectedIndex = 0;
    public String label = "";
    /**
     * the width which the picker view will be. by dp.
     */
    public int widthDp = -99;

    public ItemSelectListener<T> itemSelectListener;
    public ItemConfirmListener<T> confirmListener;

    public SingleWheelPicker(Activity activity, List<T> list) {
        super(activity);
        setItems(list);
    }

    /**
     * Needs createContentView to have run, since it reads wheel. It reports the wheel's index
     * together with the item at that same index.
     */
    @Override
    public void initView() {
        if (confirmListener != null) {
            int index = wheel.getSelectedIndex();
            confirmListener.onItemConfirmed(index, items.get(index));
        }
    }

    @NonNull
    @Override
    public View createContentView() {
        // setItems ignores null or empty lists, so items stays at its empty default unless a
        // non-empty list was given; building then fails fast.
        if (items.size() == 0) {
            throw new IllegalArgumentException("Items can't be empty");
        }
        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        wheel = createWheelView();
        container.addView(wheel);
        if (TextUtils.isEmpty(label)) {
            // With no label the wheel spans screenWidth; with a label, wheel and label both wrap
            // their content and sit centered.
            wheel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            wheel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView labelView = createLabel();
            labelView.setText(label);
            container.addView(labelView);
        }
        wheel.setItems(itemTexts);
        wheel.setSelectedIndex(selectedIndex);
        wheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // items.get(position) lines up with the wheel row because itemTexts was built in
                // the same order.
                selectedIndex = position;
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(selectedIndex, items.get(position));
                }
            }
        });
        // Only the width is overridden, converted from dp to pixels after the params above are
        // set.
        if (widthDp != -99) {
            ViewGroup.LayoutParams params = wheel.getLayoutParams();
            params.width = (int) DisplayUtil.dpToPx(activity, widthDp);
            wheel.setLayoutParams(params);
        }
        return container;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<T> list) {
        // A null or empty list leaves the previous items and texts untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        this.items = list;
        // Clamps to the new end of the list; for example, index 5 with a new list of 3 becomes 2.
        if (selectedIndex >= items.size()) {
            selectedIndex = items.size() - 1;
        }

        itemTexts.clear();
        for (T item : items) {
            // 类型为小数的保留两位，其他直接toString()
            if (item instanceof Float || item instanceof Double) {
                // For example, 3.14159f shows as "3.14" and 2.0 as "2.00", while an Integer 3
                // shows as "3".
                itemTexts.add(new DecimalFormat("0.00").format(item));
            } else {
                itemTexts.add(item.toString());
            }
        }
        // A wheel that already exists is refreshed at once, so setItems also works after the
        // content view has been built.
        if (wheel != null) {
            wheel.setItems(itemTexts);
            wheel.setSelectedIndex(selectedIndex);
        }
    }

    public static ItemSelectListener itemSelectListenerOf(SingleWheelPicker picker) {
        return picker.itemSelectListener;
    }

    public static int selectedIndexOf(SingleWheelPicker picker) {
        return picker.selectedIndex;
    }

    public static int updateSelectedIndex(SingleWheelPicker picker, int index) {
        picker.selectedIndex = index;
        return index;
    }

    public static List itemsOf(SingleWheelPicker picker) {
        return picker.items;
    }

    /**
     * Out-of-range indexes are ignored. Only the field changes, and the wheel picks it up on the
     * next createContentView or setItems.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    public void setConfirmListener(ItemConfirmListener<T> confirmListener) {
        this.confirmListener = confirmListener;
    }


    public interface ItemConfirmListener<T> {
        void onItemConfirmed(int index, T item);
    }

    public interface ItemSelectListener<T> {
        void onItemSelected(int index, T item);
    }
}
