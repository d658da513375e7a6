/*
 * Runtime annotation for types or fields naming a class in value; nullSafe defaults to true.
 */
package ub6b8.uc004.ud248.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface SerializeWith {

    Class<?> value();

    boolean nullSafe() default true;
}
