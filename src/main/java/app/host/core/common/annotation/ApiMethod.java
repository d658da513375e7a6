package app.host.core.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method of a host service interface that the program's API calls reach.
 */
@Documented
@Target(ElementType.METHOD)
public @interface ApiMethod {
}
