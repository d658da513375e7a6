package app.novel.pay;

import ud494.e0;
import ud494.u0.uaff0.ud4b0_2;

/**
 * The constructor keeps neither argument, so instances hold no state.
 */
public class PayStatusCallback implements ud4b0_2<String, e0> {
    public PayStatusCallback(NovelPayManager manager, NovelPayManager.PayCallback callback) {
    }
}
