/*
 * Kotlin one-argument function from a Boolean to Unit that returns Unit.INSTANCE for every input,
 * including null.
 */
package novel.guide.popup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BookshelfAddCallback implements Function1<Boolean, Unit> {

    public BookshelfAddCallback(FloatGuideCallback floatGuideCallback) {
    }

    /** Nothing follows the result here. */
    @Override
    public Unit invoke(Boolean result) {
        return Unit.INSTANCE;
    }
}
