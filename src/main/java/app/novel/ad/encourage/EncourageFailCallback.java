package app.novel.ad.encourage;

import request.AdResult;
import request.callback.listener.FailureCallback;

/**
 * Failure callback for the chapter-end ad request sent in encourage mode.
 */
public class EncourageFailCallback implements FailureCallback<AdResult> {

    public EncourageFailCallback(EncourageClickListener listener) {
    }

}
