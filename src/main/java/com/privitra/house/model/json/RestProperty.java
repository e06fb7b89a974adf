/*
 * Annotation kept at runtime that gives a field the name it carries in REST data, for reflection.
 */
package com.privitra.house.model.json;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface RestProperty {
  String name();
}
