package me.garsavio.g7json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field to JSON. Reading tries each key, writing uses key[0]; defValue is parsed when the
 * key is absent. Read by reflection in the g7json mappers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JSONDict {
    String[] key();

    String defValue() default "";
}
