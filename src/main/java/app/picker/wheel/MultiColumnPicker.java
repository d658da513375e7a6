/*
 * Builds a bottom wheel dialog with one WheelView per column. Each wheel's tag holds its column
 * index, so the shared onWheelSelected can record its position in selectedIndexes. setItems,
 * called from the constructor, sizes that array to the column count, and createContentView reads
 * it for the wheels' starting positions. setColumn replaces one list and updates its wheel once
 * the wheels exist. The confirm path hands the listener a copy of the indexes.
 */
package app.picker.wheel;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bytedance.miniapp.AddressItem;
import com.tt.miniapp.component.nativeview.picker.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel per column, side by side. Each wheel is tagged with its column
 * index; a column's list can be replaced while the dialog shows. The confirm button answers the
 * index each wheel stands on.
 */
public class MultiColumnPicker extends BaseWheelPicker {
    public List<List<AddressItem>> columns;
    public List<WheelView> wheels = new ArrayList<>();
    public int[] selectedIndexes = new int[0];
    public OnConfirmListener confirmListener;

    public MultiColumnPicker(Activity activity, List<List<AddressItem>> columns) {
        super(activity);
        setItems(columns);
    }

    public void setItems(List<List<AddressItem>> columns) {
        // A null list keeps the previous columns and indexes.
        if (columns == null) {
            return;
        }
        this.columns = columns;
        // Every column starts again at index 0 after a new set of columns.
        selectedIndexes = new int[columns.size()];
    }

    /**
     * Replaces one column's list (null empties it) and stands its wheel on the given index.
     */
    public void setColumn(int column, List<AddressItem> items, int selected) {
        if (columns == null || column < 0 || column >= columns.size()) {
            return;
        }
        synchronized (columns) {
            // A null list becomes an empty one, so texts never iterates null and the wheel shows
            // no items.
            columns.set(column, items == null ? new ArrayList<AddressItem>() : items);
        }
        selectedIndexes[column] = selected;
        // Before createContentView the wheels list is empty, so the list and index are only
        // stored, and the wheel picks them up when it is built.
        if (column < wheels.size()) {
            WheelView wheel = wheels.get(column);
            wheel.setItems(texts(columns.get(column)));
            wheel.setSelectedIndex(selected);
        }
    }

    public void onWheelSelected(WheelView wheel, int position) {
        // The tag is the Integer column index set in createContentView.
        selectedIndexes[(int) wheel.getTag()] = position;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @NonNull
    @Override
    public View createContentView() {
        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        // Cleared so that a rebuild does not keep wheels from an earlier view at lower indexes.
        wheels.clear();
        for (int i = 0; i < columns.size(); i++) {
            final WheelView wheel = createWheelView();
            wheel.setTag(i);
            // Columns share the screen width by integer division: 1080 pixels over 3 columns gives
            // each wheel 360.
            wheel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / columns.size(), ViewGroup.LayoutParams.WRAP_CONTENT));
            wheel.setItems(texts(columns.get(i)));
            wheel.setSelectedIndex(selectedIndexes[i]);
            wheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    onWheelSelected(wheel, position);
                }
            });
            wheels.add(wheel);
            container.addView(wheel);
        }
        return container;
    }

    /**
     * The confirm button.
     */
    @Override
    public void initView() {
        if (confirmListener != null) {
            // A copy, so the listener cannot change the picker's own selection array.
            confirmListener.onConfirm(selectedIndexes.clone());
        }
    }

    private static List<String> texts(List<AddressItem> items) {
        List<String> texts = new ArrayList<>();
        for (AddressItem item : items) {
            texts.add(item.getName());
        }
        return texts;
    }

    public interface OnConfirmListener {
        void onConfirm(int[] indexes);
    }
}
