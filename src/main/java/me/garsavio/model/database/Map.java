/*
 * Field annotation, kept at runtime so reflection can read it, that gives a key name (empty by
 * default) and whether the field is primary (false by default).
 */
package me.garsavio.model.database;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Map {
    String key() default "";

    boolean primary() default false;
}
