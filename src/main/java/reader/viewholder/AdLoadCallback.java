/*
 * Callback handed to the chapter loader by AdPlaceholderViewHolder.bind, keeping that holder;
 * error reports are dropped without effect.
 */
package reader.viewholder;

import app.reader.core.api.ResultCallbacks;
import app.reader.model.BaseTask;

public class AdLoadCallback implements ResultCallbacks.Callback2<BaseTask> {

    /**
     * Holder whose bind created this callback.
     */
    public final AdPlaceholderViewHolder adHolder;

    public AdLoadCallback(AdPlaceholderViewHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onResult(BaseTask data) {
        if (data != null) {
            throw null;
        }
    }

    @Override
    public void onError(int code, String msg) {

    }
}
