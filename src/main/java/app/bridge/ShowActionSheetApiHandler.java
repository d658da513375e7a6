/*
 * Implements the "showActionSheet" API. It copies the itemList JSON array into a String array,
 * then posts to the main thread to show an ActionSheet on the current activity, with the callback
 * wrapped in an ActionSheetCallback. handle always returns null, so the result is delivered only
 * through that callback. If itemList is missing, no sheet is shown.
 */
package app.bridge;

import android.app.Activity;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.host.core.ApiHandlerBase;
import app.host.ui.x.dialog.ActionSheet;

public class ShowActionSheetApiHandler extends ApiHandlerBase {
    public ShowActionSheetApiHandler(AppbrandContext context) {
        super(context);
    }

    @Override
    public String getApiName() {
        return "showActionSheet";
    }

    @Override
    public String handle(String args, final ApiHandlerBase.ApiCallback callback) throws JSONException {
        JSONArray itemList = new JSONObject(args).optJSONArray("itemList");
        if (itemList != null) {
            int len = itemList.length();
            final String[] items = new String[len];
            for (int i = 0; i < len; i++) {
                items[i] = itemList.getString(i);
            }

            // The dialog has to be created on the main thread, while handle may be called from
            // elsewhere.
            AppbrandContext.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The activity is read when the runnable runs; if there is none by then, the
                    // sheet is skipped and the callback is not invoked.
                    Activity act = getActivity();
                    if (act != null && items != null) {
                        ActionSheet.show(act, items, new ActionSheetCallback(ShowActionSheetApiHandler.this, callback));
                    }
                }
            });
        }

        return null;
    }
}
