package app.novel.pay;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The constructor keeps neither argument, so instances hold no state.
 */
public class PayStatusCallback implements Function1<String, Unit> {
    public PayStatusCallback(NovelPayManager manager, NovelPayManager.PayCallback callback) {
    }
}
