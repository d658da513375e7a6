package app.novel.pay;

import app.core.AdResult;
import app.core.callback.ResultCallback;

/**
 * Keeps neither constructor argument, and both result methods do nothing.
 */
public class BuyResultCallback implements ResultCallback<String, AdResult> {
    public BuyResultCallback(NovelPayManager manager, NovelPayManager.PayCallback payCallback) {
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailure(AdResult result) {
    }
}
