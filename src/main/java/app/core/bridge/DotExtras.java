package app.core.bridge;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Annotations of the render bridge.
public final class DotExtras {

    private DotExtras() {
    }

    // The event name the page's renderer reports a listener method under.
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface EventName {
        String value();
    }
}
