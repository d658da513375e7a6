/*
 * Three-column province, city and district picker whose columns are filled with address data
 * through AddressLoader. reload fetches provinces asynchronously and then chains the city and
 * district loads, matching the names given to setSelectedNames to pick each initial row.
 * onWheelSelected instead loads children synchronously when the user moves a wheel, and rebuilds
 * the columns below it. Both paths keep the province, city and district fields in step with what
 * the wheels show, and getSelected returns those fields. An optional placeholder item sits at row
 * 0 of every column and stands for "nothing chosen" at that level.
 */
package app.picker.wheel;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.miniapp.AddressItem;
import com.tt.miniapp.component.nativeview.picker.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.bridge.AddressLoader;
import app.host.proxy.store.AddressStore;
import app.host.proxy.store.AddressStoreCallback;

public class AddressPicker extends MultiColumnPicker implements AddressLoader.AddressLoaderCallback {
    /**
     * When set, every column list starts with this item, so wheel row i maps to loader list index
     * i - 1. Choosing it in one column collapses the columns below to just the placeholder.
     */
    public AddressItem placeholder = null;
    /**
     * Names to preselect, in column order; when set through setSelectedNames it always has three
     * slots, some of which may be null.
     */
    public String[] selectedNames = null;
    /**
     * These start as empty items and stay that way until a load or a selection assigns them, so
     * getSelected can return them before any data arrives.
     */
    public AddressItem province = new AddressItem("", "", "");
    public AddressItem city = new AddressItem("", "", "");
    public AddressItem district = new AddressItem("", "", "");

    /**
     * -2 matches no real column or row, so the first wheel event is never skipped as a repeat.
     */
    public int lastColumn = -2;
    public int lastPosition = -2;

    /**
     * The three empty column lists are installed up front so the wheels exist before any data;
     * reload fills them.
     */
    public AddressPicker(Activity activity) {
        super(activity, null);
        columns = new ArrayList<>();
        List<AddressItem> provinceColumn = new ArrayList<>();
        columns.add(provinceColumn);
        List<AddressItem> cityColumn = new ArrayList<>();
        columns.add(cityColumn);
        List<AddressItem> districtColumn = new ArrayList<>();
        columns.add(districtColumn);
        setItems(columns);
    }

    /**
     * Starts from row 0 in each column; rows change only where selectedNames match, so call
     * setSelectedNames before this.
     */
    public void reload() {
        loadAddressData(0, 0, 0);

    }

    @Override
    public void onWheelSelected(WheelView wheel, int position) {
        super.onWheelSelected(wheel, position);
        int column = (int) wheel.getTag();
        // The same wheel reporting the same row again does nothing, which keeps repeated callbacks
        // from reloading children.
        if (position == lastPosition && column == lastColumn) {
            return;
        }
        lastColumn = column;
        lastPosition = position;

        // When the placeholder row is chosen, this column's field and every field below it become
        // the placeholder, and the lower columns shrink to a one-item list. For example, picking
        // it in column 1 leaves province alone but clears city and district.
        if (position == 0 && placeholder != null) {
            List<AddressItem> items = new ArrayList<>();
            items.add(placeholder);
            if (column == 0) {
                province = city = district = placeholder;
                setColumn(1, items, 0);
                setColumn(2, items, 0);
            }
            if (column == 1) {
                district = city = placeholder;
                setColumn(2, items, 0);
            }
            if (column == 2) {
                district = placeholder;
            }
        } else {
            // This picker is the loader's callback; on this path loadChildren returns the child
            // list directly.
            AddressLoader loader = new AddressLoader(activity, this);
            synchronized (columns) {
                List<AddressItem> itemsColumn = columns.get(column);
                // Bails out when the column has no rows yet, for instance before reload's data has
                // arrived.
                if ((itemsColumn.isEmpty()) || itemsColumn.size() < position) {
                    return;
                }
                AddressItem item = itemsColumn.get(position);
                List<AddressItem> children = prependPlaceholder(loader.loadChildren(item.getName()));
                switch (column) {
                    case 0:
                        province = item;
                        // The city wheel goes back to its top row because its list is replaced.
                        // The first child, which is the placeholder when one is set, becomes the
                        // city, and the district column is filled from that city's children.
                        wheels.get(1).setSelectedIndex(0);
                        city = children.get(0);
                        // The target column comes from the loader after loadChildren, and
                        // districts go in the column after it.
                        int columnIndex = loader.getColumnIndex();
                        setColumn(columnIndex, children, 0);
                        children = prependPlaceholder(loader.loadChildren(city.getName()));
                        district = children.get(0);
                        setColumn(columnIndex + 1, children, 0);
                        break;
                    case 1:
                        // Moving the city wheel refreshes only the district column, which is reset
                        // to its first row.
                        wheels.get(2).setSelectedIndex(0);
                        district = children.get(0);
                        city = item;
                        setColumn(loader.getColumnIndex(), children, 0);
                        break;
                    case 2:
                        district = item;
                        break;
                }
            }
        }
    }

    /**
     * A null argument is ignored, so a placeholder that is already set cannot be removed here;
     * province is not touched.
     */
    public void setPlaceholder(String placeholder) {
        if (placeholder != null) {
            this.placeholder = new AddressItem(placeholder, "", "");
            this.city = new AddressItem(placeholder, "", "");
            this.district = new AddressItem(placeholder, "", "");
        }
    }

    /**
     * Returns a new list with the placeholder first, or the input list itself when there is no
     * placeholder. A null input gives a list holding just the placeholder, or null when there is
     * no placeholder.
     */
    private List<AddressItem> prependPlaceholder(List<AddressItem> list) {
        if (placeholder != null) {
            List<AddressItem> result = new ArrayList<>();
            result.add(placeholder);
            if (list != null) {
                result.addAll(list);
            }
            return result;
        } else {
            return list;
        }
    }

    @Override
    public void onDataLoaded(String key, List<AddressItem> list, int columnIndex) {
        setColumn(columnIndex, list, 0);
    }

    /**
     * Copies at most three names, and shorter input leaves the rest null; for example {"A"}
     * becomes {"A", null, null}. A null slot means the placeholder is picked when one exists.
     */
    public void setSelectedNames(@NonNull String[] names) {
        selectedNames = new String[3];
        for (int i = 0; i < names.length; i++) {
            if (i < selectedNames.length) {
                selectedNames[i] = names[i];
            } else {
                break;
            }
        }
    }

    /**
     * Holds whatever the fields last received: real items, the placeholder, or the empty starting
     * items.
     */
    public AddressItem[] getSelected() {
        return new AddressItem[]{province, city, district};
    }

    /**
     * The three indexes are fallback rows, used when no selected name matches.
     */
    private void loadAddressData(final int provinceIndex, final int cityIndex, final int districtIndex) {
        final AddressLoader loader = new AddressLoader(
                activity, new AddressLoader.AddressLoaderCallback() {
            @Override
            public void onDataLoaded(String key, List<AddressItem> list, int columnIndex) {
                // Provinces include the placeholder at row 0 when one is set. Until a name
                // matches, the loop keeps the index at its fallback value and the field on the
                // first row. With no selectedNames the loop does not run and the field is left
                // unchanged.
                List<AddressItem> provinces = prependPlaceholder(list);
                int province = provinceIndex;
                for (int i = 0; i < provinces.size() && hasProvince(AddressPicker.this); i++) {
                    if (provinces.get(i).name.equals(selectedNames[0])) {
                        province = i;
                        setProvince(AddressPicker.this, provinces.get(i));
                        break;
                    } else {
                        setProvince(AddressPicker.this, provinces.get(0));
                    }
                }
                // With a placeholder set, province falls back to it when no names were given, when
                // the placeholder's own name was chosen, or when the first name is null.
                if (getPlaceholder(AddressPicker.this) != null && (!hasProvince(AddressPicker.this) || getPlaceholder(AddressPicker.this).name.equals(selectedNames[0]) ||
                        selectedNames[0] == null)) {
                    setProvince(AddressPicker.this, getPlaceholder(AddressPicker.this));
                    province = 0;
                }
                setColumn(0, provinces, province);

                // loading cities according saved province name
                if (hasCity(AddressPicker.this)) {
                    // Cities load only after provinces, and districts only after cities, because
                    // each level needs the name of the row chosen above it.
                    AsyncTask<String, Void, List<AddressItem>> task = new AddressLoader(
                            getActivity(AddressPicker.this), new AddressLoader.AddressLoaderCallback() {
                        @Override
                        public void onDataLoaded(String key, List<AddressItem> list, int columnIndex) {
                            List<AddressItem> cities = prependPlaceholder(list);
                            // Without a placeholder, an unmatched name leaves the first city
                            // selected. With a placeholder, an unmatched name leaves city at 0,
                            // which the check below turns into the placeholder.
                            int city = cityIndex;
                            for (int i = 0; i < cities.size(); i++) {
                                if (cities.get(i).name.equals(selectedNames[1])) {
                                    setCity(AddressPicker.this, cities.get(i));
                                    city = i;
                                    break;
                                } else {
                                    setCity(AddressPicker.this, cities.get(0));
                                    if (getPlaceholder(AddressPicker.this) != null
                                            && cities.get(0).name.equals(selectedNames[1])) {
                                        setCity(AddressPicker.this, getPlaceholder(AddressPicker.this));
                                    }
                                }
                            }
                            // For a placeholder city, all cities are listed with row 0 chosen and
                            // the district column holds only the placeholder, so no district load
                            // starts.
                            if (getPlaceholder(AddressPicker.this) != null
                                    && (getPlaceholder(AddressPicker.this).name.equals(selectedNames[1]) || selectedNames[1] == null || city == 0)) {
                                setCity(AddressPicker.this, getPlaceholder(AddressPicker.this));
                                setColumn(1, cities, 0);
                                List<AddressItem> itemList = new ArrayList<>();
                                itemList.add(getPlaceholder(AddressPicker.this));
                                setColumn(2, itemList, 0);
                            } else {
                                setColumn(1, cities, city);
                                if (hasDistrict(AddressPicker.this)) {
                                    //  loading districts according saved city name
                                    AsyncTask<String, Void, List<AddressItem>> task = new AddressLoader(getActivity(AddressPicker.this), new AddressLoader.AddressLoaderCallback() {
                                        @Override
                                        public void onDataLoaded(String key, List<AddressItem> list, int columnIndex) {
                                            int district = districtIndex;
                                            List<AddressItem> districts = prependPlaceholder(list);
                                            for (int i = 0; i < districts.size(); i++) {
                                                if (districts.get(i).name.equals(selectedNames[2])) {
                                                    setDistrict(AddressPicker.this, districts.get(i));
                                                    district = i;
                                                    break;
                                                } else {
                                                    setDistrict(AddressPicker.this, districts.get(0));
                                                    if (getPlaceholder(AddressPicker.this) != null && districts.get(0).name.equals(selectedNames[2])) {
                                                        setDistrict(AddressPicker.this, getPlaceholder(AddressPicker.this));
                                                    }
                                                }
                                            }
                                            // The placeholder is forced here only for its own name
                                            // or a null name; any other unmatched name has already
                                            // left row 0 and its entry chosen.
                                            if (getPlaceholder(AddressPicker.this) != null && (getPlaceholder(AddressPicker.this).name.equals(selectedNames[2]) || selectedNames[2] == null)) {
                                                setDistrict(AddressPicker.this, getPlaceholder(AddressPicker.this));
                                                district = 0;
                                            }
                                            setColumn(2, districts, district);
                                        }
                                    });
                                    // list is the raw city list without the placeholder, so the
                                    // row is shifted back by one when a placeholder is present;
                                    // city is at least 1 on this branch in that case. For example,
                                    // wheel row 4 is raw index 3.
                                    task.execute(list.get(getPlaceholder(AddressPicker.this) != null ? city - 1 : city).getName());
                                }
                            }
                        }
                    });
                    // The pre-decrement turns the wheel row into a raw list index. With a
                    // placeholder, row 3 loads the cities of raw province 2, while row 0 (the
                    // placeholder) gives -1 and skips the load, leaving the lower columns with
                    // only the placeholder. Without a placeholder the check stops before the
                    // decrement.
                    if (getPlaceholder(AddressPicker.this) != null && --province < 0) {
                        List<AddressItem> itemList = new ArrayList<>();
                        itemList.add(getPlaceholder(AddressPicker.this));
                        setColumn(1, itemList, 0);
                        setColumn(2, itemList, 0);
                    } else {
                        task.execute(list.get(province).getName());
                    }
                }
            }
        });

        // Address data must be in AddressStore before the province load. When it is empty it is
        // fetched first, and if that fetch fails no column gets filled.
        if (TextUtils.isEmpty(AddressStore.instance.get(activity, "address"))) {
            AddressStore.instance.load(activity, new AddressStoreCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        loader.execute("province");
                    }
                }
            }, "address");
        } else {
            loader.execute("province");
        }
    }

    /**
     * These static helpers let the nested callbacks read and write picker state. Because
     * setSelectedNames allocates three slots, all three has-checks are true once names have been
     * set that way.
     */
    public static boolean hasProvince(AddressPicker addressPicker) {
        return addressPicker.selectedNames != null && addressPicker.selectedNames.length >= 1;
    }

    public static boolean hasCity(AddressPicker addressPicker) {
        return addressPicker.selectedNames != null && addressPicker.selectedNames.length >= 2;
    }

    public static boolean hasDistrict(AddressPicker addressPicker) {
        return addressPicker.selectedNames != null && addressPicker.selectedNames.length >= 3;
    }

    public static Activity getActivity(AddressPicker addressPicker) {
        return addressPicker.activity;
    }

    public static Activity getHostActivity(AddressPicker addressPicker) {
        return addressPicker.activity;
    }

    public static AddressItem getPlaceholder(AddressPicker addressPicker) {
        return addressPicker.placeholder;
    }

    public static String[] getSelectedNames(AddressPicker addressPicker) {
        return addressPicker.selectedNames;
    }

    public static List applyPlaceholder(AddressPicker addressPicker, List list) {
        return addressPicker.prependPlaceholder(list);
    }

    public static AddressItem setProvince(AddressPicker addressPicker, AddressItem addressItem) {
        addressPicker.province = addressItem;
        return addressPicker.province;
    }

    public static AddressItem setCity(AddressPicker addressPicker, AddressItem addressItem) {
        addressPicker.city = addressItem;
        return addressPicker.city;
    }

    public static AddressItem setDistrict(AddressPicker addressPicker, AddressItem addressItem) {
        addressPicker.district = addressItem;
        return addressPicker.district;
    }
}
