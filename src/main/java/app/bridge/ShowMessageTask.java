package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.tt.miniapp.R;

import app.host.bridge.MiniAppHostFacade;
import app.host.core.util.DisplayUtil;
import app.screen.ToastUtils;
import app.host.core.callback.OptionCallback;

/**
 * Shows message as dialog if context is a non-finishing activity, otherwise
 * as toast.
 */
public final class ShowMessageTask implements Runnable {
    public final Context mContext;
    public final StringBuilder mMessage;

    /**
     * Constructor.
     *
     * @param context Context
     * @param message message
     */
    public ShowMessageTask(Context context, StringBuilder message) {
        mContext = context;
        mMessage = message;
    }

    /**
     * Shows the message; does nothing when there is no context.
     */
    @Override
    public void run() {
        // The message is read only when run() executes, so later edits to the builder are shown.
        // mMessage must be non-null.
        if (mContext == null) {
            return;
        }
        // A finishing activity cannot host a dialog, so it falls back to the toast below.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            MiniAppHostFacade.getInstance().showOptionDialog((Activity) mContext,
                    null, null, mMessage.toString(), false, null, null, DisplayUtil.getString(R.string.microapp_m_determine), null, new OptionCallback<Integer>() {
                        @Override
                        public void onResult(Integer data) {
                        }
                    });
            // Stops the toast from also showing after the dialog.
            return;
        }
        ToastUtils.show(mContext, mMessage.toString(), 0L, null);
    }
}
