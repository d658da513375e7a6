/*
 * Counts how many permission items are checked and records a grant or denial for each item, keyed
 * by the toggled view's integer tag. Each toggle moves the running count, enables the state view
 * only while the count is above zero, and stores a result string. When the separate checkItem is
 * checked, the result gets a ":no_ask" suffix.
 */
package app.bridge;

import android.widget.TextView;

import com.tt.miniapp.view.CheckItemView;

import java.util.LinkedHashMap;

public class AuthItemCheckListener implements CheckItemView.OnCheckedChangeListener {
    public int count;

    public final CheckItemView checkItem;

    public final LinkedHashMap authResults;

    public final int initialCount;

    public final TextView stateView;

    public AuthItemCheckListener(CheckContext checkContext, int count, TextView stateView, CheckItemView checkItem, LinkedHashMap authResults) {
        this.initialCount = count;
        this.stateView = stateView;
        this.checkItem = checkItem;
        this.authResults = authResults;
        this.count = count;
    }

    @Override
    public void onCheckedChanged(CheckItemView view, boolean isChecked) {
        // The count starts at initialCount, so starting at 2, one uncheck gives 1 and keeps the
        // view enabled, and a second gives 0 and disables it.
        count = isChecked ? count + 1 : count - 1;
        stateView.setEnabled(count > 0);

        String result = isChecked ? "auth:ok" : "auth:deny";
        // The suffix depends on checkItem's current state, not on the view that was toggled.
        if (checkItem.isChecked()) {
            if (result.equals("auth:ok")) {
                result = "auth:ok:no_ask";
            } else if (result.equals("auth:deny")) {
                result = "auth:deny:no_ask";
            }
        }

        // The tag must be an Integer, and toggling the same item again overwrites its earlier
        // entry.
        authResults.put(((Integer) view.getTag()).intValue(), result);
    }
}
