/*
 * Reads the place's coordinates, name and address from the intent extras and builds the screen in
 * code as one vertical column: a close button, the map centred on the place and stretched over the
 * spare height, a locate button, the name, the address and a navigate button. The navigate button
 * shows a dialog built once, after the content view is set. That dialog holds a button for each of
 * the three map packages the package manager finds installed, then cancel. The static accessors
 * hand the destination, the user's last known location and the dialog to the click listeners,
 * which are each given the activity.
 */
package com.tt.miniapp.map;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tt.miniapp.R;
import com.tt.miniapp.component.nativeview.map.ConfigItem;
import com.tt.miniapp.component.nativeview.map.Map;

import app.bridge.BridgeValue;
import app.bridge.NamedValue;
import app.host.core.AppActivity2;
import ub6b8.uada4.ud248.mapclick.AmapNavClickListener;
import ub6b8.uada4.ud248.mapclick.BaiduNavClickListener;
import ub6b8.uada4.ud248.mapclick.CloseActivityClickListener;
import ub6b8.uada4.ud248.mapclick.DismissDialogClickListener;
import ub6b8.uada4.ud248.mapclick.DismissPopupClickListener;
import ub6b8.uada4.ud248.mapclick.MapLocateClickListener;
import ub6b8.uada4.ud248.mapclick.QqMapNavClickListener;

/**
 * The place a program opened (openLocation) on the map, with its name and address; "navigate"
 * offers the map apps installed on the device, each of which gets the route from the user's
 * location to the place.
 */
public class AppbrandMapActivity extends AppActivity2 {
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ADDRESS = "address";

    static final String AMAP_PACKAGE = "com.autonavi.minimap";
    static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    static final String QQ_MAP_PACKAGE = "com.tencent.map";

    private Map mapView;
    private NamedValue destination;
    private Dialog navigationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so an intent without coordinates centres the map at latitude
        // 0, longitude 0 rather than failing.
        double latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
        double longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        // The destination pairs the place's name with its coordinates; the address is only shown,
        // not kept in it.
        destination = new NamedValue(name, new BridgeValue(latitude, longitude));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new CloseActivityClickListener(this));
        root.addView(close);
        mapView = new Map(this);
        mapView.getMapContext().moveTo(new ConfigItem.Builder().setLatitude(latitude).setLongitude(longitude).build());
        // Height 0 with weight 1 gives the map all the height the buttons and texts leave over.
        root.addView(mapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button locate = new Button(this);
        locate.setText(R.string.microapp_m_map_my_location);
        locate.setOnClickListener(new MapLocateClickListener(this));
        root.addView(locate);
        TextView place = new TextView(this);
        place.setText(name);
        root.addView(place);
        TextView address = new TextView(this);
        address.setText(getIntent().getStringExtra(EXTRA_ADDRESS));
        root.addView(address);
        Button navigate = new Button(this);
        navigate.setText(R.string.microapp_m_map_navigate);
        // The field is read when the button is tapped, not here; it is assigned at the end of
        // onCreate, before any tap can be dispatched.
        navigate.setOnClickListener(view -> navigationDialog.show());
        root.addView(navigate);
        setContentView(root);
        navigationDialog = createNavigationDialog();
    }

    // One entry per installed map app, then cancel; a tap outside the entries closes it too.
    private Dialog createNavigationDialog() {
        Dialog dialog = new Dialog(this);
        LinearLayout choices = new LinearLayout(this);
        choices.setOrientation(LinearLayout.VERTICAL);
        // Taps on the layout that no child button takes go to the layout's own listener.
        choices.setGravity(Gravity.BOTTOM);
        choices.setOnClickListener(new DismissPopupClickListener(this));
        addChoice(choices, AMAP_PACKAGE, R.string.microapp_m_map_amap, new AmapNavClickListener(this));
        addChoice(choices, BAIDU_MAP_PACKAGE, R.string.microapp_m_map_baidu, new BaiduNavClickListener(this));
        // Choices appear in this order; when none of the three packages is installed the dialog
        // holds only cancel.
        addChoice(choices, QQ_MAP_PACKAGE, R.string.microapp_m_map_qq, new QqMapNavClickListener(this));
        Button cancel = new Button(this);
        cancel.setText(R.string.microapp_m_map_dialog_cancel);
        cancel.setOnClickListener(new DismissDialogClickListener(this));
        choices.addView(cancel);
        dialog.setContentView(choices);
        return dialog;
    }

    private void addChoice(LinearLayout choices, String packageName, int label, View.OnClickListener listener) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, the
            // only case that skips the button; flags 0 asks for no extra details.
            getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Button choice = new Button(this);
        choice.setText(label);
        choice.setOnClickListener(listener);
        choices.addView(choice);
    }

    /** Where the user is, as the device last knew it; null when it does not know. */
    public static NamedValue getMyLocation(AppbrandMapActivity activity) {
        Location location = activity.mapView.getMyLocation();
        // The point is named with the same localized string the locate button shows.
        return location == null ? null : new NamedValue(activity.getString(R.string.microapp_m_map_my_location),
                new BridgeValue(location.getLatitude(), location.getLongitude()));
    }

    public static NamedValue getDestination(AppbrandMapActivity activity) {
        return activity.destination;
    }

    public static Dialog getNavigationDialog(AppbrandMapActivity activity) {
        return activity.navigationDialog;
    }

    /** Centres the map on the user, when the device knows where the user is. */
    public static void moveToMyLocation(AppbrandMapActivity activity) {
        NamedValue myLocation = getMyLocation(activity);
        if (myLocation != null) {
            // Nothing moves when getMyLocation gives null, so a call before the device has a fix
            // leaves the map where it is.
            activity.mapView.getMapContext().moveTo(new ConfigItem.Builder().setLatitude(myLocation.getValue().latitude)
                    .setLongitude(myLocation.getValue().longitude).build());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes keeps its window from
        // outliving the activity.
        if (navigationDialog.isShowing()) {
            navigationDialog.dismiss();
        }
        super.onDestroy();
    }
}
