/*
 * Backs a list of permission rows, each a name label with a round checkbox, using a shared map of
 * checked states. Toggling a row or its box writes the new value into that map under the
 * permission id, shows or hides a foreground image, and enables the confirm button only while at
 * least one entry is true. Each row reads its starting state from the map, so the map must already
 * hold a Boolean for every id in permissionIds.
 */
package app.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tt.miniapp.R;

import java.util.LinkedHashMap;

import app.core.base.runtime.feature.permission.BdpPermission;
import app.core.common.screen.DisplayInfo;
import app.host.core.util.DisplayUtil;
import lib.stats.tracker.click.ClickTracker;

public class PermissionListAdapter extends BaseAdapter {

    public final Integer[] permissionIds;
    public final Activity activity;
    public final int strokeColor;
    /**
     * Raw map from permission id (Integer) to a Boolean checked flag, kept by reference, so the
     * caller that passed it in sees every toggle.
     */
    public final LinkedHashMap checkedStates;
    /**
     * Enabled or disabled after every check change, depending on whether any value in
     * checkedStates is true.
     */
    public final TextView confirmButton;

    public PermissionListAdapter(PermissionApiHandler permissionApiHandler, Integer[] permissionIds, Activity activity, int strokeColor, LinkedHashMap checkedStates, TextView confirmButton)
    {
        this.permissionIds = permissionIds;
        this.activity = activity;
        this.strokeColor = strokeColor;
        this.checkedStates = checkedStates;
        this.confirmButton = confirmButton;
    }

    @Override
    public int getCount() {
        return this.permissionIds.length;
    }

    @Override
    public Object getItem(int position) {
        return this.permissionIds[position];
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not permission ids.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        View row;
        // A new row is built and wired on every call; a passed-in view is not reused, so each row
        // is bound to its own position.
        {
            row = LayoutInflater.from(this.activity).inflate(R.layout.microapp_m_item_view_permission, null);
            ((TextView)row.findViewById(R.id.tv_name)).setText(BdpPermission.fromId(this.permissionIds[position].intValue()).getName());
            final CheckBox box = (CheckBox)row.findViewById(R.id.cb_permission);
            GradientDrawable checkedDrawable = new GradientDrawable();
            checkedDrawable.setShape(GradientDrawable.OVAL);
            checkedDrawable.setColor(Color.parseColor(DisplayInfo.getInstance().getCheckedColor()));
            GradientDrawable uncheckedDrawable = new GradientDrawable();
            uncheckedDrawable.setShape(GradientDrawable.OVAL);
            uncheckedDrawable.setColor(Color.parseColor(DisplayInfo.getInstance().getUncheckedColor()));
            // Only the unchecked circle gets a 1dp outline in strokeColor; the checked circle is a
            // plain fill.
            uncheckedDrawable.setStroke((int)DisplayUtil.dpToPx(this.activity, 1.0f), this.strokeColor);
            StateListDrawable background = new StateListDrawable();
            // The state list picks the checked or unchecked oval from the box's state_checked
            // flag.
            background.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
            background.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
            box.setBackground(background);
            final ImageView checkboxFg = (ImageView)row.findViewById(R.id.iv_permission_checkbox_fg);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
                    ClickTracker.track(checkbox, checked);
                    PermissionListAdapter adapter = PermissionListAdapter.this;
                    adapter.checkedStates.put(Integer.valueOf(PermissionListAdapter.this.permissionIds[position]), Boolean.valueOf(checked));
                    if (checked) {
                        checkboxFg.setVisibility(View.VISIBLE);
                    } else {
                        checkboxFg.setVisibility(View.GONE);
                    }
                    adapter = PermissionListAdapter.this;
                    // The button is enabled when any stored value is true. For example, with {3:
                    // true, 5: false}, unchecking 3 leaves no true value and disables the button.
                    boolean isCheckedEmpty = true;
                    for(Object value : adapter.checkedStates.values()) {
                        if((Boolean) value){
                            isCheckedEmpty = false;
                            break;
                        }
                    }
                    PermissionListAdapter.this.confirmButton.setEnabled(!isCheckedEmpty);
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.track(view);
                    // Clicking anywhere on the row flips the box, which fires the checked-change
                    // listener above.
                    box.setChecked(box.isChecked() ^ true);
                }
            });
            // This runs after the listener is attached. If it changes the box's state, the
            // listener runs and syncs the foreground image and the confirm button. A missing map
            // entry makes the Boolean unboxing throw.
            box.setChecked(((Boolean)this.checkedStates.get(this.permissionIds[position])).booleanValue());
            view = row;
        }
        return view;
    }
}
