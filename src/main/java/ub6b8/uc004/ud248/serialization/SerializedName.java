/*
 * Runtime annotation on fields or methods giving a name in value, plus alternate names that
 * default to empty.
 */
package ub6b8.uc004.ud248.serialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {

  String value();
  String[] alternate() default {};
}
