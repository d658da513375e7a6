/*
 * Shares a ShareInfoModel from an activity and reports item events to a listener.
 */
package app.share.bridge;

import android.app.Activity;

import com.tt.option.share.ShareInfoModel;

public interface ShareDispatcher {

    void share(Activity activity, ShareInfoModel shareInfoModel, ShareItemListener listener);
}
