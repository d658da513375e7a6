/*
 * Opens AddressPicker on a plain activity with saved region names, waits for its three columns to
 * load, then drives wheel selection and confirmation. showPicker sets the placeholder, names and
 * confirm listener before show, then polls the district column. confirmed collects each index
 * triple that is confirmed.
 */
package app.picker.wheel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.miniapp.AddressItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The region picker over the "address" offline package that the app ships. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    private final List<int[]> confirmed = new ArrayList<>();

    private AddressPicker showPicker(String placeholder, String... names) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressPicker picker = new AddressPicker(activity);
        picker.setPlaceholder(placeholder);
        picker.setSelectedNames(names);
        picker.setConfirmListener(confirmed::add);
        picker.show();
        picker.reload();
        // The store, then provinces, cities and districts load one after the other off the main thread.
        for (int i = 0; i < 2500 && picker.columns.get(2).isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return picker;
    }

    private static List<String> names(AddressItem... items) {
        List<String> names = new ArrayList<>();
        for (AddressItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void savedNamesAreSelectedAndTurningTheProvinceReloadsTheColumnsBelow() throws Exception {
        AddressPicker picker = showPicker(null, "广东省", "深圳", "南山区");
        assertEquals(Arrays.asList("广东省", "深圳", "南山区"), names(picker.getSelected()));
        assertEquals("[福田区, 南山区]", picker.columns.get(2).toString());
        // The saved city 深圳 sits at index 1 of Guangdong's city column.
        assertEquals(1, picker.wheels.get(1).getSelectedIndex());

        // Turning the province to index 0 resets the city and district below it to their first
        // entries.
        picker.onWheelSelected(picker.wheels.get(0), 0);
        assertEquals(Arrays.asList("北京市", "北京", "东城区"), names(picker.getSelected()));
        assertEquals("[东城区, 朝阳区, 海淀区]", picker.columns.get(2).toString());
        picker.messageView.performClick();
        // Confirming reports the wheel indexes, not the names.
        assertArrayEquals(new int[]{0, 0, 0}, confirmed.get(0));
    }

    @Test
    public void withAPlaceholderAnUnsavedCityLeavesOnlyThePlaceholderBelow() throws Exception {
        AddressPicker picker = showPicker("请选择", "湖北省");
        assertEquals(Arrays.asList("湖北省", "请选择", "请选择"), names(picker.getSelected()));
        // The placeholder takes index 0 of each column below the province, so 武汉 is at index 1.
        assertEquals("[请选择, 武汉]", picker.columns.get(1).toString());
        // With no city chosen, the district column holds only the placeholder.
        assertEquals("[请选择]", picker.columns.get(2).toString());

        picker.onWheelSelected(picker.wheels.get(1), 1);
        assertEquals(Arrays.asList("湖北省", "武汉", "请选择"), names(picker.getSelected()));
        assertEquals("[请选择, 江汉区, 武昌区]", picker.columns.get(2).toString());
    }
}
