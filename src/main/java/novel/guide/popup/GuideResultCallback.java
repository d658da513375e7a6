/*
 * Kotlin Function1 that takes a Boolean outcome and returns Unit.INSTANCE, the value Kotlin
 * expects from a function with no result.
 */
package novel.guide.popup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GuideResultCallback implements Function1<Boolean, Unit> {
    public GuideResultCallback(ActivityTagCallback callback) {
    }

    /** Nothing follows the result here. */
    @Override
    public Unit invoke(Boolean result) {
        return Unit.INSTANCE;
    }
}
