package app.host.core;

import android.app.Activity;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONException;

/**
 * An API the page calls that the host answers with its own UI: handle answers at once (a non-null
 * result) or later through the callback.
 */
public abstract class ApiHandlerBase {

    /** Hands one answer of the API back to the page (null: ok, with no data). */
    public interface ApiCallback {
        void onResult(String result);
    }

    public final AppbrandContext context;

    public ApiHandlerBase(AppbrandContext context) {
        this.context = context;
    }

    public abstract String getApiName();

    public abstract String handle(String args, ApiCallback callback) throws JSONException;

    /** The program's page in front, or null. */
    public Activity getActivity() {
        return context.getCurrentActivity();
    }
}
